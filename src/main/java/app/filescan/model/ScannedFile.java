/*
 * A serializable record for one scanned file, including its junk type, media kind, thumbnail path
 * and hash. Its natural ordering puts larger files first, which lets sorted collections list the
 * biggest files at the top.
 */
package app.filescan.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ScannedFile implements Comparable<ScannedFile>, Serializable {
    public String path;
    public String name;
    public String thumbnailPath;
    public long size;
    public boolean selected;
    public JunkGroup.JunkType type;
    public FileKind kind;
    public String hash;

    /**
     * Defaults to None in the constructor. The junk type stays null until setType is called.
     */
    public enum FileKind {None, Video, Audio, Document}

    public ScannedFile() {
        kind = FileKind.None;
    }

    /**
     * Larger sizes sort first. Example: sizes 10 and 5 give -1, so the 10-byte file comes first.
     * On equal sizes, an empty or null path sorts first, and otherwise paths are compared
     * lexicographically.
     */
    @Override
    public int compareTo(ScannedFile scannedFile) {
        if (getSize() < scannedFile.getSize()) {
            return 1;
        } else if (getSize() > scannedFile.getSize()) {
            return -1;
        } else {
            if (TextUtils.isEmpty(getPath())) {
                return -1;
            }
            if (TextUtils.isEmpty(scannedFile.getPath())) {
                return 1;
            }

            return getPath().compareTo(scannedFile.getPath());
        }
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public FileKind getKind() {
        return kind;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public JunkGroup.JunkType getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setKind(FileKind kind) {
        this.kind = kind;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long s) {
        this.size = s;
    }

    public void setType(JunkGroup.JunkType type) {
        this.type = type;
    }


}

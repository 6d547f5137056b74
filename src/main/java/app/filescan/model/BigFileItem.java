/*
 * A mutable record for one large file: path, name, size, MIME type, selection flag and the
 * file-type group it belongs to.
 */
package app.filescan.model;

public class BigFileItem {
    public String path;
    public String name;
    /**
     * Starts as null and is set only through setGroup.
     */
    public BigFileGroup.FileType group;
    public long size;
    public String mimeType;
    public boolean selected;

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public BigFileGroup.FileType getGroup() {
        return group;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setGroup(BigFileGroup.FileType group) {
        this.group = group;
    }
}

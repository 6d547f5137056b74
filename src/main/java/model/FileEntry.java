/*
 * A Gson-mapped record of one scan finding, with getters and setters over public fields. equals
 * and hashCode use only the pair sortKey and path, so sets, maps and list searches treat two
 * findings as the same when those two match, whatever the other fields hold.
 */
package model;

import java.util.Objects;

/**
 * One scan finding, stored as JSON with Gson. The field names are generic: id holds the app name,
 * title the package name, url the virus description, position the danger level, sortKey the file
 * path and path the virus name. enabled is the row's selection in lists and starts false.
 */
public class FileEntry {
    public String id;
    public String title;
    public String url;
    public int position;
    public String sortKey;
    public String path;
    /**
     * Not part of equals or hashCode, so toggling it never changes whether an entry is found in a
     * collection.
     */
    public boolean enabled;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getPath() {
        return path;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The same file with the same finding is the same entry, whatever its selection, so a stored
     * white-list entry matches a fresh scan result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FileEntry)) {
            return false;
        }
        FileEntry other = (FileEntry) o;
        // Objects.equals counts two nulls as equal, so entries with both fields null match; the
        // same sortKey with a different path is a different finding.
        return Objects.equals(sortKey, other.sortKey) && Objects.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals; changing sortKey or path after the entry is
        // put in a HashSet or HashMap changes its hash, and the collection no longer finds it.
        return Objects.hash(sortKey, path);
    }
}

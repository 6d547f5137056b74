/*
 * Orders AppStorageInfo entries by label, total size or last-modified time, putting null entries
 * first and reversing the result when asked. compare() forwards to compareWith() with the key and
 * direction set in the constructor.
 */
package app.stats;

import java.util.Comparator;

public class AppInfoComparator implements Comparator<AppStorageInfo> {
    public int sortKey;
    public int direction;

    public AppInfoComparator(int sortKey, int direction) {
        this.sortKey = sortKey;
        this.direction = direction;
    }

    @Override
    public int compare(AppStorageInfo first, AppStorageInfo second) {
        return this.compareWith(first, second, this.sortKey, this.direction);
    }

    // sortKey: 1 = name, 2 = total size, 3 = last modified; direction 1 reverses the order
    public final int compareWith(AppStorageInfo first, AppStorageInfo second, int sortKey, int direction) {
        int result;
        if (first != null) {
            if (second != null) {
                long difference;
                if (sortKey == 1) {
                    // A label left at the "NULL" placeholder set by AppStorageInfo's constructor
                    // falls back to the package name.
                    String firstName = first.label.equals("NULL") ? first.packageName : first.label;
                    String secondName = second.label.equals("NULL") ? second.packageName : second.label;
                    result = firstName.compareTo(secondName);
                } else if (sortKey != 2) {
                    if (sortKey != 3) {
                        // Any other sortKey leaves all entries equal, so a stable sort keeps their
                        // existing order.
                        result = 0;
                    } else {
                        // Subtracting first from second puts the newest first: with 500 and 800,
                        // the difference is 300 and the result is 1, so first sorts after second.
                        difference = second.lastModified - first.lastModified;
                        if (difference > 0L) {
                            result = 1;
                        } else if (difference == 0L) {
                            result = 0;
                        } else {
                            result = -1;
                        }
                    }
                } else {
                    difference = first.totalSizeKb - second.totalSizeKb;
                    if (difference > 0L) {
                        result = 1;
                    } else if (difference == 0L) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                }
            } else {
                // Before direction is applied, null sorts before non-null.
                result = 1;
            }
        } else if (second != null) {
            result = -1;
        } else {
            result = 0;
        }

        // Integer.compare brings the result to -1, 0 or 1. For direction 1 its arguments are
        // swapped, which flips the sign, so a result of 1 becomes -1.
        return direction == 1 ? Integer.compare(0, result) : Integer.compare(result, 0);
    }
}

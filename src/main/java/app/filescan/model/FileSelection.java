/*
 * Pairs an app storage entry with a selection flag.
 */
package app.filescan.model;

import app.stats.AppStorageInfo;

public class FileSelection {
    public AppStorageInfo item;
    public boolean selected;
}

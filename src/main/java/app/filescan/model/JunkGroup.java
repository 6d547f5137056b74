/*
 * Describes one category of junk files for display: its type, its icon and title resource ids, a
 * check flag, a total size, a loading state and the scanned files. The constructor picks resources
 * from the type and starts with size 0, loading, and an empty item list.
 */
package app.filescan.model;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.ArrayList;

public class JunkGroup {
    public boolean checked;
    public ArrayList<ScannedFile> items;
    public JunkLoadState loadState;
    /**
     * Not derived from items. It changes only through setSize.
     */
    public long size;
    public JunkType type;
    public int iconRes;
    public int titleRes;

    public enum JunkLoadState {
        LOADING, Finish
    }

    public enum JunkType {
        APK(0), Screenshots(1), LARGE_FILES(2), USELESS(3), Others(99);
        public final int code;

        JunkType(int code) {
            this.code = code;
        }

        /**
         * Example: fromCode(3) returns USELESS, while fromCode(4) and fromCode(99) both return
         * Others.
         */
        public static JunkType fromCode(int code) {
            switch (code) {
                case 0:
                    return APK;
                case 1:
                    return Screenshots;
                case 2:
                    return LARGE_FILES;
                case 3:
                    return USELESS;
                default:
                    return Others;
            }
        }
    }


    public JunkGroup(JunkType junkType, boolean needCheck) {
        type = junkType;
        // Set from the needCheck argument. No setter is shown, so it keeps this value.
        checked = needCheck;
        // Others has no case, so its icon and title ids stay 0.
        switch (type) {
            case APK:
                iconRes = R.drawable.junk_group_apk;
                titleRes = R.string.ObsoleteAPKFiles;
                break;
            case Screenshots:
                iconRes = R.drawable.junk_group_screenshot;
                titleRes = R.string.Screenshots;
                break;
            case LARGE_FILES:
                iconRes = R.drawable.junk_group_large_files;
                titleRes = R.string.BigFileCleaner;
                break;
            case USELESS:
                iconRes = R.drawable.junk_group_useless;
                titleRes = R.string.UselessFiles;
                break;
        }
        size = 0;
        loadState = JunkLoadState.LOADING;

        items = new ArrayList<>();
    }


    public ArrayList<ScannedFile> getItems() {
        return items;
    }

    public int getIconRes() {
        return iconRes;
    }


    public JunkLoadState getLoadState() {
        return loadState;
    }

    public long getSize() {
        return size;
    }

    public JunkType getType() {
        return type;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setLoadState(JunkLoadState loadState) {
        this.loadState = loadState;
    }

    public void setSize(long size) {
        this.size = size;
    }
}

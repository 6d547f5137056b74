/*
 * Describes one category of large files for display: its type, its icon, title and advice resource
 * ids, its loading state and the files found so far. The constructor chooses resources from the
 * type and starts each group empty and loading.
 */
package app.filescan.model;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.ArrayList;

public class BigFileGroup {
    public int adviceRes;
    public ArrayList<BigFileItem> files;
    public LoadState loadState;
    public FileType type;
    public int iconRes;
    public int titleRes;

    public enum LoadState {
        LOADING, FINISH
    }

    public enum FileType {
        /**
         * Codes 4 through 98 have no constant, and fromCode maps them to Others.
         */
        VIDEO(0), AUDIO(1), APK(2), DOCUMENT(3), Others(99);
        public final int code;

        FileType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }


        /**
         * Example: fromCode(2) returns APK, while fromCode(7) and fromCode(99) both return Others.
         */
        public static FileType fromCode(int code) {
            for (FileType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return Others;
        }
    }


    public BigFileGroup(FileType fileType) {
        type = fileType;
        // Others has no case, so its icon, title and advice ids stay 0.
        switch (type) {
            case VIDEO:
                iconRes = R.drawable.big_group_video;
                titleRes = R.string.Video;
                adviceRes = R.string.BigFileVideoAdvice;
                break;
            case AUDIO:
                iconRes = R.drawable.big_group_audio;
                titleRes = R.string.Audio;
                adviceRes = R.string.BigFileAudioAdvice;
                break;
            case APK:
                iconRes = R.drawable.big_group_apk;
                titleRes = R.string.ApkFiles;
                adviceRes = R.string.BigFileAPKAdvice;
                break;
            case DOCUMENT:
                iconRes = R.drawable.big_group_document;
                titleRes = R.string.Document;
                adviceRes = R.string.BigFileDocAdvice;
                break;
        }

        loadState = LoadState.LOADING;
        files = new ArrayList<>();
    }

    public ArrayList<BigFileItem> getFiles() {
        return files;
    }

    public int getIconRes() {
        return iconRes;
    }

    public LoadState getLoadState() {
        return loadState;
    }

    public FileType getType() {
        return type;
    }

    public int getAdviceRes() {
        return adviceRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setLoadState(LoadState state) {
        this.loadState = state;
    }

}

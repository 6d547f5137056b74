/*
 * Receives scan messages on the thread that created the handler and applies them to the big-file
 * screen's shared category list. A loading message marks every group as loading. A result message
 * carries a list of BigFileItem: each item is sorted into a group by file type, then every group
 * is marked finished, the static scan state is set to Finish and the activity plays its result
 * animation.
 */
package app.cleaner;

import android.os.Handler;
import android.os.Message;

import app.filescan.model.BigFileGroup;
import app.filescan.model.BigFileItem;

import com.jalnotec.pkgname.ActivityBigFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BigFileHandler extends Handler {
    /**
     * Held weakly so a queued message, which BigFileScanner may delay by several seconds, does not
     * keep a closed activity reachable; handleMessage drops the message once the activity is gone
     * or finishing.
     */
    public final WeakReference<ActivityBigFile> activityRef;

    public BigFileHandler(ActivityBigFile activity) {
        activityRef = new WeakReference<ActivityBigFile>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        final ActivityBigFile activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The groups are a static list owned by ActivityBigFile; while it is null every message is
        // ignored.
        final ArrayList<BigFileGroup> categories = ActivityBigFile.categories;
        if (categories == null) {
            return;
        }

        switch (msg.what) {
            case 4161:
                for (BigFileGroup g : categories) {
                    g.setLoadState(BigFileGroup.LoadState.LOADING);
                }
                break;
            case 4162:
                // This is the list posted by BigFileScanner.sendResultDelayed, which passes a copy
                // of its results.
                ArrayList<BigFileItem> files = (ArrayList<BigFileItem>) msg.obj;
                for (BigFileItem f : files) {
                    BigFileGroup.FileType fileType = f.getGroup();
                    if (fileType == BigFileGroup.FileType.VIDEO) {
                        // Group order is positional: index 0 video, 1 audio, 2 APK, 3 document, so
                        // the list must hold at least four groups in that order. An item of any
                        // other type is added to no group.
                        categories.get(0).getFiles().add(f);
                    } else if (fileType == BigFileGroup.FileType.AUDIO) {
                        categories.get(1).getFiles().add(f);
                    } else if (fileType == BigFileGroup.FileType.APK) {
                        categories.get(2).getFiles().add(f);
                    } else if (fileType == BigFileGroup.FileType.DOCUMENT) {
                        categories.get(3).getFiles().add(f);
                    }
                }

                for (BigFileGroup g : categories) {
                    g.setLoadState(BigFileGroup.LoadState.FINISH);
                }
                ActivityBigFile.scanState = ActivityBigFile.ScanState.Finish;
                activity.playResultAnimation();
                break;
        }
    }

}

/*
 * Applies scan progress messages to the junk-cleaner screen. It updates the four result groups
 * held in the activity's categories map (their sizes and load states), the running cleaned total
 * and the status text, and then refreshes the adapter. Each scan step uses its own codes: a
 * loading code, per-item codes that add a size as files are found, and list codes that add the
 * final items, sort them, mark the group finished and report the step to onStepDone. The activity
 * is held weakly, and a missing activity, adapter, group or item list causes the message to be
 * dropped.
 */
package app.cleaner;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseExpandableListAdapter;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityJunkCleaner;

import app.filescan.model.JunkGroup;
import app.filescan.model.ScannedFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class ScanResultHandler extends Handler {

    /**
     * Weak, so messages still queued cannot keep a closed activity reachable.
     */
    public final WeakReference<ActivityJunkCleaner> cleaner;

    public ScanResultHandler(ActivityJunkCleaner cleaner) {
        this.cleaner = new WeakReference<>(cleaner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ActivityJunkCleaner cleaner = this.cleaner.get();
        // A finishing activity gets no updates; the message is simply discarded.
        if (cleaner == null || cleaner.isFinishing()) {
            return;
        }

        BaseExpandableListAdapter adapter = cleaner.adapter;
        HashMap<JunkGroup.JunkType, JunkGroup> categories = cleaner.categories;
        if (adapter == null || categories == null) {
            return;
        }

        final JunkGroup apk = categories.get(JunkGroup.JunkType.APK);
        final JunkGroup screenshot = categories.get(JunkGroup.JunkType.Screenshots);
        final JunkGroup largeFiles = categories.get(JunkGroup.JunkType.LARGE_FILES);
        // The USELESS group, which receives both the per-item sizes and the list entries of that
        // type.
        final JunkGroup empty = categories.get(JunkGroup.JunkType.USELESS);
        if (apk == null || screenshot == null || largeFiles == null || empty == null) {
            return;
        }

        final ArrayList<ScannedFile> apkFiles = apk.getItems();
        final ArrayList<ScannedFile> screenshotFiles = screenshot.getItems();
        final ArrayList<ScannedFile> largeFileFiles = largeFiles.getItems();
        final ArrayList<ScannedFile> junkFiles = empty.getItems();
        if (apkFiles == null || screenshotFiles == null || largeFileFiles == null || junkFiles == null) {
            return;
        }
        long size;
        ScannedFile junk;
        // The payload casts below assume the sender's types: a ScannedFile for 4130, 4114 and
        // 4146, and an ArrayList of ScannedFile for 4131, 4115 and 4147; anything else throws
        // ClassCastException.
        switch (msg.what) {
            case 4227:
                cleaner.resetCleaning();
                break;
            case 4130: {
                junk = (ScannedFile) msg.obj;
                size = junk.getSize();
                JunkGroup.JunkType type = junk.getType();
                // Only APK and USELESS items add to a group size; an item of any other type still
                // counts toward the cleaned total below.
                if (type == JunkGroup.JunkType.APK) {
                    apk.setSize(apk.getSize() + size);
                } else if (type == JunkGroup.JunkType.USELESS) {
                    empty.setSize(empty.getSize() + size);
                }
                cleaner.addCleanedSize(size);
                // The ScanPath string is formatted with the item's name, which MediaScanner fills
                // with the full file path.
                cleaner.setSelectedText(cleaner.getString(R.string.ScanPath, junk.getName()));
                break;
            }

            case 4129:
                apk.setLoadState(JunkGroup.JunkLoadState.LOADING);
                empty.setLoadState(JunkGroup.JunkLoadState.LOADING);
                adapter.notifyDataSetChanged();
                break;

            case 4131:
                // Items of other types are ignored, and each list is sorted after the merge so new
                // and earlier entries share one order.
                for (ScannedFile apkUninstalled : (ArrayList<ScannedFile>) msg.obj) {
                    JunkGroup.JunkType type = apkUninstalled.getType();
                    if (type == JunkGroup.JunkType.APK) {
                        apkFiles.add(apkUninstalled);
                    } else if (type == JunkGroup.JunkType.USELESS) {
                        junkFiles.add(apkUninstalled);
                    }
                }
                Collections.sort(apkFiles);
                Collections.sort(junkFiles);

                apk.setLoadState(JunkGroup.JunkLoadState.Finish);
                empty.setLoadState(JunkGroup.JunkLoadState.Finish);
                adapter.notifyDataSetChanged();

                // The code itself is passed, so onStepDone can tell which scan step finished.
                cleaner.onStepDone(4131);
                break;
            case 4113:
                screenshot.setLoadState(JunkGroup.JunkLoadState.LOADING);
                adapter.notifyDataSetChanged();
                break;
            case 4114:
                junk = (ScannedFile) msg.obj;
                size = junk.getSize();
                screenshot.setSize(screenshot.getSize() + size);
                cleaner.addCleanedSize(size);
                cleaner.setSelectedText(cleaner.getString(R.string.ScanPath, junk.getName()));
                break;
            case 4115:
                for (ScannedFile photo : (ArrayList<ScannedFile>) msg.obj) {
                    screenshotFiles.add(photo);
                }
                Collections.sort(screenshotFiles);
                screenshot.setLoadState(JunkGroup.JunkLoadState.Finish);
                adapter.notifyDataSetChanged();
                cleaner.onStepDone(4115);
                break;
            case 4145:
                largeFiles.setLoadState(JunkGroup.JunkLoadState.LOADING);
                adapter.notifyDataSetChanged();
                break;
            case 4146:
                junk = (ScannedFile) msg.obj;
                size = junk.getSize();
                largeFiles.setSize(largeFiles.getSize() + size);
                cleaner.addCleanedSize(size);
                cleaner.setSelectedText(cleaner.getString(R.string.ScanPath, junk.getName()));
                break;
            case 4147:
                // The list holds only the ten largest files, so the group size and the cleaned
                // total drop what the per-item codes added for the others.
                size = 0;
                for (ScannedFile file : (ArrayList<ScannedFile>) msg.obj) {
                    largeFileFiles.add(file);
                    size += file.getSize();
                }
                // Example: if the per-item messages added 800 to the group and to the total, and
                // the ten listed files sum to 500, this adds 500 - 800 = -300 to the total and
                // sets the group size to 500. The correction assumes the group size held only
                // per-item additions from this scan.
                cleaner.addCleanedSize(size - largeFiles.getSize());
                largeFiles.setSize(size);
                Collections.sort(largeFileFiles);
                largeFiles.setLoadState(JunkGroup.JunkLoadState.Finish);
                adapter.notifyDataSetChanged();
                cleaner.onStepDone(4147);
                break;

        }

    }
}

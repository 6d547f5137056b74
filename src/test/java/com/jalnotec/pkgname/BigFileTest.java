/*
 * Checks the big-file scan on real files made under Robolectric's external storage.
 * ActivityBigFile scans them into four groups held in the static ActivityBigFile.categories, and
 * ActivityBigFileList, opened from a group row, selects, confirms and deletes files. Because the
 * list works on that same static data, a deletion shows up at once in names(). File sizes sit on
 * both sides of each size limit, so a file one byte short must be left out. The second test covers
 * the case where all-files access is missing.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.filescan.model.BigFileGroup;
import app.filescan.model.BigFileItem;
import media.MediaStoreStandIn;

/** Big files from ActivityBigFile through ActivityBigFileList, on files made under external storage. */
@RunWith(RobolectricTestRunner.class)
public class BigFileTest {

    /**
     * 1024 * 1024 = 1,048,576 fits in an int; products such as 6 * MIB are computed as long
     * because MIB is long.
     */
    private static final long MIB = 1024 * 1024;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers MediaStoreStandIn under the "media" authority, so calls to that authority are
        // served inside the test process.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityBigFile.scanState = ActivityBigFile.ScanState.None; // static: as in a fresh process
        // All-files access is allowed for every test by default; the rationale test lowers it to
        // MODE_DEFAULT.
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    private void setAllFilesAccess(int mode) {
        // Sets the app-op named android:manage_external_storage for this app's uid and package in
        // the shadow AppOpsManager.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Creates the file under the external storage root, making parent folders as needed. setLength
     * gives it an exact size without writing any content, so the multi-MiB files are cheap to
     * make.
     */
    private File file(String path, long size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    /**
     * Returns the names of one group's files in stored order; the order is compared exactly, so
     * the order the scan produces is part of what is checked.
     */
    private static List<String> names(int group) {
        List<String> out = new ArrayList<>();
        for (BigFileItem f : ActivityBigFile.categories.get(group).getFiles()) {
            out.add(f.getName());
        }
        return out;
    }

    /**
     * Builds the expected summary from the same string resource and Formatter the screen uses, so
     * the size text needs no hard-coded locale form.
     */
    private String summary(int count, long bytes) {
        return app.getString(R.string.BigFilesListStorage, count, Formatter.formatFileSize(app, bytes));
    }

    @Test
    public void scanGroupsBigFilesAndTheListDeletesTheConfirmedSelection() throws Exception {
        // clip and video are kept so the deletion step can check which of the two files still
        // exists.
        File clip = file("DCIM/clip.mp4", 6 * MIB);
        File video = file("DCIM/big.mp4", 5 * MIB);
        // One byte under 5 MiB, this file must stay out of the video group while big.mp4 at
        // exactly 5 MiB is in; song/short and report/note test the 3 MiB and 24 KiB limits the
        // same way.
        file("DCIM/small.mp4", 5 * MIB - 1);
        file("Music/song.mp3", 3 * MIB);
        file("Music/short.mp3", 3 * MIB - 1);
        file("Download/tiny.apk", 10);
        file("Documents/report.pdf", 24 * 1024);
        file("Documents/note.txt", 24 * 1024 - 1);
        // At 8 MiB, backup.bin is in none of the four groups and is not counted in the total.
        file("backup.bin", 8 * MIB);

        ActivityBigFile activity = Robolectric.buildActivity(ActivityBigFile.class).setup().visible().get();
        // The scan runs off the main thread: get() waits for it, and waitFor then waits for the
        // screen to show its results.
        activity.scanFuture.get();
        JunkCleanerTest.waitFor(() -> activity.contentView.getVisibility() == View.VISIBLE);

        assertEquals(List.of("clip.mp4", "big.mp4"), names(0));
        assertEquals(List.of("song.mp3"), names(1));
        assertEquals(List.of("tiny.apk"), names(2));
        assertEquals(List.of("report.pdf"), names(3));
        // Total = 6 MiB + 5 MiB + 3 MiB (media) + 24 KiB (report) + 10 bytes (apk) = 14 MiB +
        // 24,586 bytes; backup.bin adds nothing.
        assertEquals(app.getString(R.string.BigFilesSpace, Formatter.formatFileSize(app, 14 * MIB + 24 * 1024 + 10)),
                activity.bigSizeText.getText().toString());

        // Row 0 is the video group, so the list opens with its two files.
        activity.groupList.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ActivityBigFileList list = Robolectric.buildActivity(ActivityBigFileList.class, open).setup().visible().get();
        assertEquals(2, list.files.size());

        // With nothing selected, clean only shows a toast and opens no confirm dialog.
        list.findViewById(R.id.clean_btn).performClick();
        assertEquals(app.getString(R.string.SelectJunkWarning), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        // Selecting all gives 2 files and 6 + 5 = 11 MiB; unticking row 0 (clip.mp4, 6 MiB) leaves
        // 1 file of 5 MiB.
        list.findViewById(R.id.big_total_check).performClick();
        assertEquals(summary(2, 11 * MIB), list.summaryText.getText().toString());
        list.fileList.getChildAt(0).findViewById(R.id.big_child_choose).performClick();
        assertEquals(summary(1, 5 * MIB), list.summaryText.getText().toString());

        list.findViewById(R.id.clean_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the dialog button posted; after the negative button
        // the file must still be there.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(video.exists());

        list.findViewById(R.id.clean_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button deletes only the selected big.mp4, and the shared group loses it as
        // well.
        assertFalse(video.exists());
        assertTrue(clip.exists());
        assertEquals(List.of("clip.mp4"), names(0));

        // a finished scan does not keep the next visit from scanning
        ActivityBigFile again = Robolectric.buildActivity(ActivityBigFile.class).setup().get();
        // Not null means a new scan was started even though the static scanState was left at a
        // finished value.
        assertNotNull(again.scanFuture);
    }

    @Test
    public void withoutAllFilesAccessTheRationaleOpensSettingsOrLeaves() {
        // MODE_DEFAULT counts as not granted: no scan starts and the rationale dialog is shown
        // instead.
        setAllFilesAccess(AppOpsManager.MODE_DEFAULT);
        ActivityBigFile activity = Robolectric.buildActivity(ActivityBigFile.class).setup().get();
        assertNull(activity.scanFuture);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        ActivityBigFile.cancelMonitor();

        ActivityBigFile refused = Robolectric.buildActivity(ActivityBigFile.class).setup().get();
        // Cancelling the dialog, rather than pressing its positive button, closes the screen
        // instead of opening settings.
        ShadowAlertDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
    }
}

/*
 * Robolectric tests that drive ActivityJunkCleaner against real files created under emulated
 * external storage, with their sizes set exactly so the byte totals in the assertions can be
 * traced. The helpers create plain files and APKs, set the all-files-access app op, and run a full
 * scan by waiting on the activity's three scan futures. Tests then read the scanned groups through
 * items(), click the views the adapter returns, and check which files were deleted, the result
 * page, toasts and started intents. Several statics carry over between tests: LastTimeStore.prefs,
 * ActivityJunkCleaner.cleanedBytes and scanning, and TaskRunner.cachedExecutor, so setUp resets
 * some of them and the tests restore what they swap.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.filescan.model.JunkGroup.JunkType;
import app.filescan.model.ScannedFile;
import app.prefs.LastTimeStore;
import app.stats.TaskRunner;
import media.MediaStoreStandIn;

/** Junk scan and clean from ActivityJunkCleaner, on files made under external storage. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {

    /**
     * Application of the current test; Robolectric gives each test a new one, so setUp reads it
     * again every time.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers MediaStoreStandIn under the "media" authority, so the scan's media queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Gives Environment.getExternalStorageDirectory() a real directory for file() to write
        // under.
        ShadowEnvironment.addExternalDir("sdcard");
        LastTimeStore.prefs = null; // the app's cached prefs file belongs to the previous test's application
        setAllFilesAccess(AppOpsManager.MODE_DEFAULT); // as on a fresh install: not granted
    }

    /**
     * Creates the file relative to the external storage root, making parent directories first.
     * setLength fixes the size in bytes without writing any content, so a later size check sees
     * exactly the number passed in here.
     */
    private File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    /** An APK file whose archive names the package; installs the package too when asked. */
    private File apk(String path, String packageName, boolean installed) throws Exception {
        // Every APK is 1000 bytes, which is why selecting two APKs adds 2000 in the first test.
        File f = file(path, 1000);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Maps this path to the package info so that parsing the archive yields packageName;
        // installPackage also makes the package show as installed.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(f.getPath(), info);
        if (installed) {
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        return f;
    }

    /**
     * Sets the manage_external_storage op for this uid and package: MODE_ALLOWED grants access and
     * MODE_DEFAULT leaves it ungranted.
     */
    private void setAllFilesAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Callers grant access first; without it junkFileFuture stays null, as the last test shows,
     * and get() would throw. setup() runs create, start and resume. Each get() blocks until one
     * background scan ends and rethrows any failure from it. Idling one second of main-looper time
     * then applies the results those tasks posted back.
     */
    private ActivityJunkCleaner scan(Intent intent) throws Exception {
        ActivityJunkCleaner activity = Robolectric.buildActivity(ActivityJunkCleaner.class, intent).setup().get();
        activity.junkFileFuture.get();
        activity.screenshotFuture.get();
        activity.mediaFuture.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Idles the main looper until the condition holds; work of other threads may still be arriving. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Waits at most 20 seconds of wall-clock time. Each pass advances the main looper 100 ms
        // of virtual time, then sleeps 10 ms of real time so other threads can post work. The
        // final assert fails the test if the condition never held.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static List<String> items(ActivityJunkCleaner activity, JunkType type) {
        List<String> out = new ArrayList<>();
        // Each entry is the item's path, then " +" if it is selected, then for APKs only the
        // thumbnail path, which the assertions show holds "Installed" or "Not installed", e.g.
        // "old.apk Installed".
        for (ScannedFile f : activity.categories.get(type).getItems()) {
            out.add(f.getPath() + (f.isSelected() ? " +" : "") + (type == JunkType.APK ? " " + f.getThumbnailPath() : ""));
        }
        return out;
    }

    private String selectedText(long bytes) {
        // Formats the size with the same Formatter the app uses, so the expected text does not
        // depend on how units are written.
        return app.getString(R.string.JunkSelected, Formatter.formatFileSize(app, bytes));
    }

    @Test
    public void scanFillsGroupsAndCleanDeletesExactlyTheSelectedFiles() throws Exception {
        // The useless files are preselected, so 100 + 200 + 300 = 600 bytes are selected after the
        // scan. The assertions show photo.jpg (700) is not in any checked group.
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        File installed = apk("Download/old.apk", "com.example.old", true);
        File other = apk("Download/game.apk", "com.example.game", false);
        File log = file("logs/app.log", 100);
        File tmp = file("cache.tmp", 200);
        File temp = file("trace.temp", 300);
        File shot = file("Pictures/Screenshots/Screenshot_1.png", 400);
        File video = file("DCIM/movie.mp4", 5000);
        File doc = file("Documents/report.pdf", 4000);
        File photo = file("DCIM/photo.jpg", 700);

        ActivityJunkCleaner activity = scan(new Intent(app, ActivityJunkCleaner.class));

        assertEquals(List.of("game.apk Not installed", "old.apk Installed"), items(activity, JunkType.APK));
        assertEquals(List.of("trace.temp +", "cache.tmp +", "app.log +"), items(activity, JunkType.USELESS));
        assertEquals(List.of("Screenshot_1.png"), items(activity, JunkType.Screenshots));
        assertEquals(List.of("movie.mp4", "report.pdf"), items(activity, JunkType.LARGE_FILES));
        assertEquals(selectedText(600), activity.selectedSizeText.getText().toString());

        // select both APKs and the screenshot, then clear the preselected useless files
        groupCheck(activity, JunkType.APK).performClick();
        // Clicking the choose view of the first Screenshots child selects it: 600 + 2000 + 400 =
        // 3000 bytes.
        activity.adapter.getChildView(JunkType.Screenshots.code, 0, true, null, activity.listView)
                .findViewById(R.id.junk_child_choose).performClick();
        assertEquals(selectedText(600 + 2000 + 400), activity.selectedSizeText.getText().toString());
        // Clicking the USELESS group check removes its 600 bytes, leaving 3000 - 600 = 2400.
        groupCheck(activity, JunkType.USELESS).performClick();
        assertEquals(selectedText(2400), activity.selectedSizeText.getText().toString());

        activity.findViewById(R.id.junk_clean_button).performClick();
        // Waits for the deletions; the result page is shown by work posted later, hence the
        // waitFor.
        activity.cleanFuture.get();
        View result = activity.findViewById(R.id.common_result_root);
        waitFor(() -> result.getVisibility() == View.VISIBLE);

        // Only the three selected files are gone; the deselected useless files and the unselected
        // large files and photo remain.
        assertFalse(installed.exists() || other.exists() || shot.exists());
        assertTrue(log.exists() && tmp.exists() && temp.exists() && video.exists() && doc.exists() && photo.exists());
        assertEquals(app.getString(R.string.free_up_space_num, Formatter.formatFileSize(app, 2400)),
                ((TextView) activity.findViewById(R.id.result_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Card_Big_File).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Card_Junk_Cleaner).getVisibility());

        // within five minutes of a clean, the page goes straight to the result without scanning
        ActivityJunkCleaner again = Robolectric.buildActivity(ActivityJunkCleaner.class).setup().get();
        assertNull(again.junkFileFuture);
        waitFor(() -> again.findViewById(R.id.common_result_root).getVisibility() == View.VISIBLE);
    }

    @Test
    public void largeFilesTotalsCountOnlyTheTenFilesListed() throws Exception {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        for (int i = 1; i <= 12; i++) {
            // Twelve files of 1000 to 12000 bytes; only the ten largest are listed, so their sum
            // is (3000 + 12000) * 10 / 2 = 75000.
            file("Documents/report" + i + ".pdf", i * 1000);
        }
        ActivityJunkCleaner activity = scan(new Intent(app, ActivityJunkCleaner.class));
        assertEquals(10, activity.categories.get(JunkType.LARGE_FILES).getItems().size());
        // the ten largest: 3,000 to 12,000 bytes
        assertEquals(75_000, activity.categories.get(JunkType.LARGE_FILES).getSize());
        // The static cleanedBytes also reports the listed total, not the sum of all twelve files
        // (78000).
        assertEquals(75_000, ActivityJunkCleaner.cleanedBytes);
    }

    @Test
    public void aScanCutShortByLeavingTheScreenRunsAgainOnReturn() throws Exception {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        file("Pictures/Screenshots/Screenshot_1.png", 400);
        // the scan's tasks wait behind a held one, so the screen is left before the scan ends
        ExecutorService shared = TaskRunner.cachedExecutor;
        CountDownLatch hold = new CountDownLatch(1);
        TaskRunner.cachedExecutor = Executors.newSingleThreadExecutor();
        TaskRunner.cachedExecutor.submit(() -> {
            hold.await();
            return null;
        });
        ActivityController<ActivityJunkCleaner> controller;
        try {
            controller = Robolectric.buildActivity(ActivityJunkCleaner.class).setup();
            controller.pause().stop();
        } finally {
            // The shared executor is restored before the hold is released; the queued tasks then
            // run on the single-thread executor. The later idle() applies whatever they posted.
            TaskRunner.cachedExecutor = shared;
            hold.countDown();
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Restarting and resuming must start the scan again. The test waits on the futures found
        // after resume and then on the static scanning flag before checking the screenshot list
        // and the Clean label.
        ActivityJunkCleaner activity = controller.restart().resume().get();
        activity.junkFileFuture.get();
        activity.screenshotFuture.get();
        activity.mediaFuture.get();
        waitFor(() -> !ActivityJunkCleaner.scanning);
        assertEquals(List.of("Screenshot_1.png"), items(activity, JunkType.Screenshots));
        assertEquals(app.getString(R.string.Clean), ((TextView) activity.findViewById(R.id.progress_text)).getText().toString());
    }

    private static View groupCheck(ActivityJunkCleaner activity, JunkType type) {
        // Builds the group row for the type's code and returns its choose view; clicking it
        // toggles the whole group, as the first test's totals show.
        return activity.adapter.getGroupView(type.code, false, null, activity.listView).findViewById(R.id.junk_group_choose);
    }

    @Test
    public void apkOfTheAppJustInstalledIsPreselectedAndCleanNeedsASelection() throws Exception {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        File fresh = apk("Download/fresh.apk", "com.example.fresh", true);
        apk("Download/other.apk", "com.example.other", true);
        // These extras make the scan preselect the APK whose package matches pkgName.
        Intent intent = new Intent(app, ActivityJunkCleaner.class)
                .putExtra("Extra_Open_From", "Open_From_APKRemove").putExtra("pkgName", "com.example.fresh");

        ActivityJunkCleaner activity = scan(intent);
        assertEquals(List.of("fresh.apk + Installed", "other.apk Installed"), items(activity, JunkType.APK));

        activity.adapter.getChildView(JunkType.APK.code, 0, false, null, activity.listView)
                .findViewById(R.id.junk_child_choose).performClick();
        activity.findViewById(R.id.junk_clean_button).performClick();
        assertEquals(app.getString(R.string.SelectJunkWarning), ShadowToast.getTextOfLatestToast());
        assertNull(activity.cleanFuture);
        assertTrue(fresh.exists());
    }

    @Test
    public void withoutAllFilesAccessTheRationaleLeadsToSettingsAndBackOnGrant() throws Exception {
        ActivityJunkCleaner activity = Robolectric.buildActivity(ActivityJunkCleaner.class).setup().get();
        // With access not granted, no scan starts and a rationale dialog is shown.
        assertNull(activity.junkFileFuture);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The settings intent targets this app through a "package:" URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        // After access is granted, the activity starts ActivityJunkCleaner again while the looper
        // is idled; waitFor polls until that start is recorded.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ActivityJunkCleaner.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // refusing the rationale leaves the page
        setAllFilesAccess(AppOpsManager.MODE_DEFAULT);
        ActivityJunkCleaner refused = Robolectric.buildActivity(ActivityJunkCleaner.class).setup().get();
        // Cancelling the rationale dialog, rather than confirming it, finishes the activity.
        ShadowAlertDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
    }
}

/*
 * Runs the security screens (app scan, file scan, white list and security settings) under
 * Robolectric while the scan engine works on its own threads. The static await polls a condition
 * while moving the main looper, so the engine's results reach the UI. install puts a package whose
 * APK holds the given bytes into the shadow package manager. write creates files on the mounted
 * shared storage, and SIGNATURE marks content as infected. setUp resets the static preference
 * holders and app cache, denies usage access and mounts storage before each test; tearDown stops
 * any scan still running. Results are checked both on screen and in SecurityScanStore and
 * LastTimeStore.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.engine.AVLEngine;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.packages.AppCache;
import app.prefs.LastTimeStore;
import app.prefs.SecurityScanStore;
import app.prefs.SettingsStore;
import model.FileEntry;

/**
 * App scan, file scan, the white list and the virus-library update, run from their screens on apps and files
 * the test makes: some carry the engine's test signature, the others are clean.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityScanTest {

    /** The EICAR anti-malware test string, the signature the engine detects. */
    static final String SIGNATURE = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AVLEngine.stopScan(context); // a scan an earlier test left running would keep the engine busy
        // statics outlive one test's application
        SecurityScanStore.prefs = null;
        LastTimeStore.prefs = null;
        SettingsStore.prefs = null;
        // Clearing the cache makes each test read the packages it installed rather than a list
        // built by an earlier test.
        AppCache.appsByPackage.clear();
        // no usage access: Robolectric answers app sizes (queryStatsForUid) with null
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // shared storage is mounted, as on a device
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated");
        // the library update a scan may start is tested on its own; elsewhere it would outlive its test
        SettingsStore.setSecAutoUpdateEnabled(false);
    }

    @After
    public void tearDown() {
        // Stops a scan still running after a failed assert, so the next test's setUp finds the
        // engine idle.
        AVLEngine.stopScan(context);
    }

    /** Idles the main looper until the condition holds, up to 20 s (the engine works on its own threads meanwhile). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each turn sleeps 10 ms of real time for the engine threads, then moves the looper clock
        // by 100 ms. Within the 20 s wall-clock deadline that is at most about 2,000 turns, so the
        // looper clock can move up to about 200 s.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // fail throws, so reaching it ends the test.
        fail("timed out");
    }

    private File write(File file, String content) throws Exception {
        // mkdirs creates a missing folder such as Download/. US-ASCII writes the signature's
        // characters one byte each.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    /** Installs a package whose APK (its sourceDir) holds the given bytes. */
    private void install(String pkg, String label, String apkContent) throws Exception {
        // Each package gets its own temporary directory, so two installs never share one base.apk.
        File apk = write(Files.createTempDirectory(pkg).resolve("base.apk").toFile(), apkContent);
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pi.applicationInfo.sourceDir = apk.getAbsolutePath();
        shadowOf(context.getPackageManager()).installPackage(pi);
    }

    @Test
    public void appScanListsOnlyTheSignedAppAndStoresTheResultForTheShield() throws Exception {
        // The signature sits between other bytes, so the engine has to find it inside the file
        // rather than as its whole content.
        install("com.example.bad", "Bad App", "PK.." + SIGNATURE + "..");
        install("com.example.good", "Good App", "PK.. clean ..");
        ActivityController<ActivitySecurityApp> controller = Robolectric.buildActivity(ActivitySecurityApp.class,
                new Intent(context, ActivitySecurityApp.class).putExtra("Extra_Open_From", "Open_From_Main")).setup();
        ActivitySecurityApp activity = controller.get();

        // Waits for the malware adapter, which the activity has only once the scan has results.
        await(() -> activity.malwareAdapter != null);
        assertEquals(1, activity.malwareList.size());
        // An entry's title holds the package name, not the label.
        assertEquals("com.example.bad", activity.malwareList.get(0).getTitle());
        ListView list = activity.binding.activityAppScanResult.malwareList;
        assertEquals(2, list.getCount()); // header + the app
        assertEquals(View.VISIBLE, activity.binding.activityAppScanResult.malwareListCard.getVisibility());
        assertEquals(1, SecurityScanStore.getMalwareList(context).size());
        assertTrue(LastTimeStore.getLastTime(context, "scanapps") > 0);

        // The shield values are read only after pause, the step at which the activity has stored
        // them.
        controller.pause();
        assertEquals(1, SecurityScanStore.getAppScanState(context));
        assertEquals(1, SecurityScanStore.getVirusCount(context));
    }

    @Test
    public void cleanAppScanEndsOnTheResultPage() throws Exception {
        install("com.example.good", "Good App", "PK.. clean ..");
        ActivitySecurityApp activity = Robolectric.buildActivity(ActivitySecurityApp.class).setup().get();

        // resultShown flips when the result page appears, here with an empty list.
        await(() -> activity.resultShown);
        assertTrue(activity.malwareList.isEmpty());
        assertEquals(context.getString(R.string.NoRiskFound),
                ((TextView) activity.findViewById(R.id.result_title)).getText().toString());
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app op for this app's uid. MODE_IGNORED makes the file scan
     * ask for access first; MODE_ALLOWED lets it scan.
     */
    private static void allFilesAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), context.getPackageName(), mode);
    }

    /** Opens the file scan with storage access granted and waits for its end. */
    private ActivitySecurityFile scanFiles() throws Exception {
        ActivitySecurityFile activity = Robolectric.buildActivity(ActivitySecurityFile.class).setup().get();
        // The extra second of looper time lets the result page finish building before callers read
        // the list.
        await(() -> activity.scanState == activity.STATE_FINISHED_SCAN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The result row of the risky file list (row 0 is the card header). */
    private static View fileRow(ActivitySecurity activity) {
        ListView list = activity.binding.activityAppScanResult.virusApkList;
        // populateItems lays out the rows, so getChildAt returns real views.
        shadowOf(list).populateItems();
        return list.getChildAt(1);
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fileScanGetsAllFilesAccessListsTheSignedFileAndDeletesItOnlyOnConfirm() throws Exception {
        File bad = write(new File(Environment.getExternalStorageDirectory(), "Download/bad.txt"), "x " + SIGNATURE);
        write(new File(Environment.getExternalStorageDirectory(), "Download/clean.txt"), "hello");
        // adware is left out of the findings
        write(new File(Environment.getExternalStorageDirectory(), "Download/ad.txt"), "AVL-ADWARE-" + "TEST-SAMPLE");
        // With access denied, the screen first shows a dialog whose positive button leads to the
        // all-files-access settings.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        ActivitySecurityFile asking = Robolectric.buildActivity(ActivitySecurityFile.class).setup().get();

        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(asking).getNextStartedActivity().getAction());
        // Access is granted only after the settings intent was seen. The asking instance then
        // starts the file scan again, and that intent builds the scanning instance.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        Intent[] reopen = new Intent[1];
        // The array element lets the lambda hand out the intent it found.
        await(() -> (reopen[0] = shadowOf(asking).getNextStartedActivity()) != null);
        ActivitySecurityFile activity = Robolectric.buildActivity(ActivitySecurityFile.class, reopen[0]).setup().get();

        await(() -> activity.apkAdapter != null);
        assertEquals(1, activity.virusApkList.size());
        // A finding's sort key is the file's absolute path.
        assertEquals(bad.getAbsolutePath(), activity.virusApkList.get(0).getSortKey());
        assertEquals(1, SecurityScanStore.getVirusApkList(context).size());
        assertTrue(LastTimeStore.getLastTime(context, "scanfiles") > 0);
        Button delete = fileRow(activity).findViewById(R.id.result_recom_card_action_button);
        assertEquals(context.getString(R.string.Delete), delete.getText().toString());

        // Negative first: the file must survive a cancelled confirm. Only the positive button
        // deletes it, which also empties the stored list and shows the result page.
        delete.performClick();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(bad.exists());
        delete.performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(bad.exists());
        assertTrue(SecurityScanStore.getVirusApkList(context).isEmpty());
        assertTrue(activity.resultShown);
    }

    @Test
    public void ignoredFileStaysOutOfScansUntilRemovedFromTheWhiteList() throws Exception {
        write(new File(Environment.getExternalStorageDirectory(), "bad.txt"), SIGNATURE);
        ActivitySecurityFile first = scanFiles();
        // The row's options open a popup window; its ignore entry moves the finding into the white
        // list and out of the current list.
        fileRow(first).findViewById(R.id.options).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ignore).performClick();
        assertEquals(1, SecurityScanStore.getWhiteList(context).size());
        assertTrue(first.virusApkList.isEmpty());
        // A fresh scan skips the white-listed file.
        assertTrue(scanFiles().virusApkList.isEmpty());

        // The title bar's more button starts the white list screen, which is built here from that
        // intent.
        first.binding.commonTitle.more.performClick();
        ActivitySecurityWhiteList whiteList = Robolectric.buildActivity(ActivitySecurityWhiteList.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ListView list = whiteList.binding.whiteListView;
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        // Tapping the row selects it. The action button then removes the selected entry, leaving
        // the empty-list background visible.
        list.getChildAt(0).performClick();
        whiteList.binding.actionButton.performClick();
        assertTrue(SecurityScanStore.getWhiteList(context).isEmpty());
        assertEquals(View.VISIBLE, whiteList.binding.nullBg.getVisibility());

        // With the white list empty again, a new scan finds the file once more.
        assertEquals(1, scanFiles().virusApkList.size());
    }

    private static String latestDialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void manualVirusLibraryUpdateConfirmsTheSizeThenUpdatesAndTogglesAreStored() throws Exception {
        ApplicationYolo.initWidgetService(context); // what the consent starts: the engine among others
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // The security item starts ActivitySettingSecurity, built here from the started intent.
        setting.findViewById(R.id.setting_item_security).performClick();
        ActivitySettingSecurity settings = Robolectric.buildActivity(ActivitySettingSecurity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();

        settings.findViewById(R.id.security_item_update).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The pattern accepts any size that starts with a nonzero digit and has a unit word. For
        // example, "A virus database update of 12.4 MB is available. Update now?" matches.
        assertTrue(latestDialogMessage().matches("A virus database update of [1-9][0-9.]* \\S+ is available\\. Update now\\?"));
        click(AlertDialog.BUTTON_POSITIVE);
        // Success shows only as a toast. The stored last-update time is then set, and a second
        // request finds nothing newer.
        await(() -> context.getString(R.string.UpdateVirusLibSucceed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SecurityScanStore.getLastUpdate(context) > 0);
        settings.findViewById(R.id.security_item_update).performClick();
        await(() -> context.getString(R.string.NoNeedUpdate).equals(ShadowToast.getTextOfLatestToast()));

        // Each tap flips one switch: real-time protection from on to off, and auto update from off
        // (as setUp left it) to on.
        settings.findViewById(R.id.security_item_real_time_protection).performClick();
        settings.findViewById(R.id.security_item_auto_update).performClick();
        assertFalse(SettingsStore.isSecRealtimeProtectionEnabled());
        assertTrue(SettingsStore.isSecAutoUpdateEnabled());
        // A new instance reads the stored values back, which shows they were saved.
        ActivitySettingSecurity again = Robolectric.buildActivity(ActivitySettingSecurity.class).setup().get();
        assertEquals(View.VISIBLE, again.realTimeSwitchOff.getVisibility());
        assertEquals(View.VISIBLE, again.autoSwitchOn.getVisibility());
    }

    /** Runs a clean app scan to its result page and gives the auto update check time to act. */
    private void scanAppsAndWait() throws Exception {
        ActivitySecurityApp activity = Robolectric.buildActivity(ActivitySecurityApp.class).setup().get();
        await(() -> activity.resultShown);
        // The 300 ms of real time lets the engine's threads start the check; the second of looper
        // time runs what they posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scanUpdatesTheLibraryOnlyWhenAutoUpdateIsOnAndTheLastUpdateIsFifteenDaysOld() throws Exception {
        ApplicationYolo.initWidgetService(context);
        // 86,400,000 ms in a day.
        long day = 24 * 3600 * 1000L;
        scanAppsAndWait(); // auto update off
        assertEquals(0, SecurityScanStore.getLastUpdate(context));

        SettingsStore.setSecAutoUpdateEnabled(true);
        // Fourteen days is inside the fifteen-day limit, so this scan leaves the stored time
        // unchanged.
        long recent = System.currentTimeMillis() - 14 * day;
        SecurityScanStore.getPrefs(context).edit().putLong(SecurityScanStore.PREF_KEY_LAST_UPDATE, recent).apply();
        scanAppsAndWait();
        assertEquals(recent, SecurityScanStore.getLastUpdate(context));

        // recent minus two days is sixteen days ago, past the limit, so this scan starts an update
        // and the stored time moves past recent.
        SecurityScanStore.getPrefs(context).edit().putLong(SecurityScanStore.PREF_KEY_LAST_UPDATE, recent - 2 * day).apply();
        scanAppsAndWait();
        // Awaited because the update runs off the main thread and may end after scanAppsAndWait
        // returns.
        await(() -> SecurityScanStore.getLastUpdate(context) > recent);
        assertEquals(context.getString(R.string.UpdateVirusLibSucceed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whiteListRemovesNothingUntilSelectedAndSelectAllTakesEveryEntry() {
        ArrayList<FileEntry> ignored = new ArrayList<>();
        for (String name : new String[] {"a.txt", "b.txt"}) {
            FileEntry entry = new FileEntry();
            entry.setId(name);
            entry.setSortKey("/sdcard/" + name);
            // Two entries with distinct ids and sort keys, shaped as the file scan stores them.
            entry.setPath("Virus/EICAR-Test-File");
            ignored.add(entry);
        }
        SecurityScanStore.setWhiteList(context, ignored);
        ActivitySecurityWhiteList activity = Robolectric.buildActivity(ActivitySecurityWhiteList.class).setup().get();

        // Nothing is selected yet, so the tap only shows a toast and both entries stay.
        activity.binding.actionButton.performClick();
        assertEquals(context.getString(R.string.PleaseSelectApps), ShadowToast.getTextOfLatestToast());
        assertEquals(2, SecurityScanStore.getWhiteList(context).size());

        // Select all marks every row and turns its indicator on, so the next tap removes both
        // entries and the list count drops to 0.
        activity.binding.securityWhiteListSelectAll.performClick();
        assertEquals(View.VISIBLE, activity.binding.securitySelectAllOn.getVisibility());
        activity.binding.actionButton.performClick();
        assertTrue(SecurityScanStore.getWhiteList(context).isEmpty());
        assertEquals(0, activity.binding.whiteListView.getCount());
    }
}

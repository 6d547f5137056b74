package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.engine.AVLEngine;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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

import app.packages.AppCache;
import app.prefs.LastTimeStore;
import app.prefs.SecurityScanStore;
import app.prefs.SettingsStore;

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
        // statics outlive one test's application
        SecurityScanStore.prefs = null;
        LastTimeStore.prefs = null;
        SettingsStore.prefs = null;
        AppCache.appsByPackage.clear();
        // no usage access: Robolectric answers app sizes (queryStatsForUid) with null
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // shared storage is mounted, as on a device
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated");
    }

    @After
    public void tearDown() {
        AVLEngine.stopScan(context);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    private File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        return file;
    }

    /** Installs a package whose APK (its sourceDir) holds the given bytes. */
    private void install(String pkg, String label, String apkContent) throws Exception {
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
        install("com.example.bad", "Bad App", "PK.." + SIGNATURE + "..");
        install("com.example.good", "Good App", "PK.. clean ..");
        ActivityController<ActivitySecurityApp> controller = Robolectric.buildActivity(ActivitySecurityApp.class,
                new Intent(context, ActivitySecurityApp.class).putExtra("Extra_Open_From", "Open_From_Main")).setup();
        ActivitySecurityApp activity = controller.get();

        await(() -> activity.malwareAdapter != null);
        assertEquals(1, activity.malwareList.size());
        assertEquals("com.example.bad", activity.malwareList.get(0).getTitle());
        ListView list = activity.binding.activityAppScanResult.malwareList;
        assertEquals(2, list.getCount()); // header + the app
        assertEquals(View.VISIBLE, activity.binding.activityAppScanResult.malwareListCard.getVisibility());
        assertEquals(1, SecurityScanStore.getMalwareList(context).size());
        assertTrue(LastTimeStore.getLastTime(context, "scanapps") > 0);

        controller.pause();
        assertEquals(1, SecurityScanStore.getAppScanState(context));
        assertEquals(1, SecurityScanStore.getVirusCount(context));
    }

    @Test
    public void cleanAppScanEndsOnTheResultPage() throws Exception {
        install("com.example.good", "Good App", "PK.. clean ..");
        ActivitySecurityApp activity = Robolectric.buildActivity(ActivitySecurityApp.class).setup().get();

        await(() -> activity.resultShown);
        assertTrue(activity.malwareList.isEmpty());
        assertEquals(context.getString(R.string.NoRiskFound),
                ((TextView) activity.findViewById(R.id.result_title)).getText().toString());
    }

    private static void allFilesAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), context.getPackageName(), mode);
    }

    /** Opens the file scan with storage access granted and waits for its end. */
    private ActivitySecurityFile scanFiles() throws Exception {
        ActivitySecurityFile activity = Robolectric.buildActivity(ActivitySecurityFile.class).setup().get();
        await(() -> activity.scanState == activity.STATE_FINISHED_SCAN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** The result row of the risky file list (row 0 is the card header). */
    private static View fileRow(ActivitySecurity activity) {
        ListView list = activity.binding.activityAppScanResult.virusApkList;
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
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        ActivitySecurityFile asking = Robolectric.buildActivity(ActivitySecurityFile.class).setup().get();

        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                shadowOf(asking).getNextStartedActivityForResult().intent.getAction());
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        Intent[] reopen = new Intent[1];
        await(() -> (reopen[0] = shadowOf(asking).getNextStartedActivity()) != null);
        ActivitySecurityFile activity = Robolectric.buildActivity(ActivitySecurityFile.class, reopen[0]).setup().get();

        await(() -> activity.apkAdapter != null);
        assertEquals(1, activity.virusApkList.size());
        assertEquals(bad.getAbsolutePath(), activity.virusApkList.get(0).getSortKey());
        assertEquals(1, SecurityScanStore.getVirusApkList(context).size());
        assertTrue(LastTimeStore.getLastTime(context, "scanfiles") > 0);
        Button delete = fileRow(activity).findViewById(R.id.result_recom_card_action_button);
        assertEquals(context.getString(R.string.Delete), delete.getText().toString());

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
        fileRow(first).findViewById(R.id.options).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ignore).performClick();
        assertEquals(1, SecurityScanStore.getWhiteList(context).size());
        assertTrue(first.virusApkList.isEmpty());
        assertTrue(scanFiles().virusApkList.isEmpty());

        first.binding.commonTitle.more.performClick();
        ActivitySecurityWhiteList whiteList = Robolectric.buildActivity(ActivitySecurityWhiteList.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ListView list = whiteList.binding.whiteListView;
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        list.getChildAt(0).performClick();
        whiteList.binding.actionButton.performClick();
        assertTrue(SecurityScanStore.getWhiteList(context).isEmpty());
        assertEquals(View.VISIBLE, whiteList.binding.nullBg.getVisibility());

        assertEquals(1, scanFiles().virusApkList.size());
    }
}

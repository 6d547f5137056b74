/*
 * Drives both tabs of ActivityAppManagement against Robolectric's package manager, usage stats and
 * storage stats. The installed tab must list only non-system apps, with size, install date, last
 * use and version, and offer open, uninstall and details actions. The APK tab must list archives
 * on external storage, mark each as installed or not, delete only the chosen ones and open
 * ActivityApkCleanResult with the space freed. The nested shadow answers the app's per-uid storage
 * queries from BY_UID. pkg() derives each uid from the version code, which is how a test ties
 * stats to a package. setUp clears AppCache and grants usage-stats and manage-external-storage
 * access before each test.
 */
package com.jalnotec.pkgname;

import static com.jalnotec.pkgname.JunkCleanerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Parcel;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStorageStatsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import app.packages.AppCache;
import fragments.ApkFilesFragment;
import fragments.InstalledFragment;
import media.MediaStoreStandIn;

/** App management (ActivityAppManagement): the installed apps tab and the APK files tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppManagementTest.ShadowStorageStatsByUid.class)
public class AppManagementTest {

    /** Robolectric's storage stats service answers per-package queries only; the app asks per uid. */
    @Implements(StorageStatsManager.class)
    public static class ShadowStorageStatsByUid extends ShadowStorageStatsManager {
        /**
         * Static and never cleared, so entries persist across tests in the same JVM. A uid without
         * an entry gets all-zero stats.
         */
        static final Map<Integer, StorageStats> BY_UID = new HashMap<>();

        @Implementation
        protected StorageStats queryStatsForUid(UUID storageUuid, int uid) {
            return BY_UID.getOrDefault(uid, stats(0, 0, 0));
        }
    }

    /**
     * StorageStats is built from a Parcel because it has no public constructor. The longs are
     * written in the order CREATOR reads them (code, data, cache), so swapping them would swap the
     * sizes.
     */
    static StorageStats stats(long code, long data, long cache) {
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(code);
        parcel.writeLong(data);
        parcel.writeLong(cache);
        // Rewinds to the start so createFromParcel reads from the first long.
        parcel.setDataPosition(0);
        StorageStats stats = StorageStats.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return stats;
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the media provider under the "media" authority before any screen queries it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ShadowEnvironment.addExternalDir("sdcard");
        AppCache.appsByPackage.clear(); // static: as in a fresh process
        // Both modes are set to MODE_ALLOWED, so the tabs run with usage access and file access
        // already granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * uid is 10_000 plus versionCode, so version 7 gets uid 10_007, the key given to BY_UID in the
     * installed-tab test. versionName is versionCode followed by ".0", for example "7.0".
     */
    private static PackageInfo pkg(String name, String label, int versionCode, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = versionCode + ".0";
        info.versionCode = versionCode;
        info.firstInstallTime = 1_600_000_000_000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.uid = 10_000 + versionCode;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        return info;
    }

    /**
     * setLength makes a file of exactly size bytes without writing any content. Archive info is
     * registered for the same path, so the package manager reports it for that file.
     */
    private File apk(String path, long size, PackageInfo archive) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(f.getPath(), archive);
        return f;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void installedTabListsUserAppsWithSizeDatesVersionAndActions() throws Exception {
        long lastUsed = System.currentTimeMillis() - 3 * DateUtils.DAY_IN_MILLIS;
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.notes", "Notes", 7, 0));
        // Marked FLAG_SYSTEM, so the installed tab must leave it out; apps.size() below is 1.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.system", "System", 8, ApplicationInfo.FLAG_SYSTEM));
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        // A launcher activity is registered so that Open can start Notes' main component.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // 1 MiB code + 2 MiB data + 1 MiB cache; the row must show their sum, 4 << 20 bytes.
        ShadowStorageStatsByUid.BY_UID.put(10_007, stats(1 << 20, 2 << 20, 1 << 20));
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.notes")
                        .setFirstTimeStamp(lastUsed).setLastTimeStamp(lastUsed).setLastTimeUsed(lastUsed).build());

        ActivityAppManagement activity = Robolectric.buildActivity(ActivityAppManagement.class).setup().visible().get();
        InstalledFragment installed = (InstalledFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InstalledFragment).findFirst().get();
        RecyclerView list = installed.binding.appList;
        // Adapter position 0 is not an app row; the only app, Notes, sits at position 1.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        assertEquals(1, installed.apps.size());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Notes", text(row, R.id.title));
        assertEquals(Formatter.formatFileSize(app, 4 << 20), text(row, R.id.space_usage));
        assertEquals(app.getString(R.string.app_version, "7.0"), text(row, R.id.version));
        assertEquals(app.getString(R.string.app_install_date,
                DateUtils.formatDateTime(app, 1_600_000_000_000L, DateUtils.FORMAT_SHOW_DATE)), text(row, R.id.install_date));
        assertEquals(app.getString(R.string.app_last_used,
                DateUtils.formatDateTime(app, lastUsed, DateUtils.FORMAT_SHOW_DATE)), text(row, R.id.unused_date));

        // Tapping the header opens the details panel. The holder at position 1 is looked up again
        // afterwards, since the old reference may no longer be the bound view.
        row.findViewById(R.id.header).performClick();
        waitFor(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.details_panel).getVisibility() == View.VISIBLE);
        row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.open_bg).performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        row.findViewById(R.id.uninstall_bg).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
        row.findViewById(R.id.details_bg).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());
    }

    @Test
    public void apkTabDeletesTheChosenApksAndShowsTheResult() throws Exception {
        PackageInfo keep = pkg("com.example.keep", "Keep", 3, 0);
        shadowOf(app.getPackageManager()).installPackage(keep);
        // Its package is installed, so its row must say Installed; drop.apk's package is not, so
        // its row says NotInstalled.
        File keepApk = apk("Download/keep.apk", 2048, pkg("com.example.keep", "Keep", 3, 0));
        File dropApk = apk("Download/drop.apk", 8192, pkg("com.example.gone", "Gone", 1, 0));

        // func_type "apk_files" opens the pager on page 1, the APK tab.
        Intent intent = new Intent(app, ActivityAppManagement.class).putExtra("func_type", "apk_files");
        ActivityController<ActivityAppManagement> controller = Robolectric.buildActivity(ActivityAppManagement.class, intent).setup().visible();
        ActivityAppManagement activity = controller.get();
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        ApkFilesFragment tab = (ApkFilesFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ApkFilesFragment).findFirst().get();
        RecyclerView list = tab.binding.apkList;
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);

        // The test expects the uninstalled archive, drop.apk, at position 0.
        View dropRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Gone", text(dropRow, R.id.big_child_name));
        assertEquals(app.getString(R.string.NotInstalled), text(dropRow, R.id.big_child_date));
        assertEquals(app.getString(R.string.Installed), text(list.findViewHolderForAdapterPosition(1).itemView, R.id.big_child_date));

        // With nothing selected, the action only shows the SelectJunkWarning toast and opens no
        // confirmation dialog.
        tab.binding.actionButton.performClick();
        assertEquals(app.getString(R.string.SelectJunkWarning), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        // Only drop.apk is chosen, then the deletion is confirmed through the dialog's positive
        // button.
        dropRow.findViewById(R.id.big_child_choose).performClick();
        tab.binding.actionButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ActivityApkCleanResult result = Robolectric.buildActivity(ActivityApkCleanResult.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        waitFor(() -> result.resultShown);
        // Only the chosen file is removed. The result title reports its 8192 bytes as the space
        // freed.
        assertFalse(dropApk.exists());
        assertTrue(keepApk.exists());
        assertEquals(app.getString(R.string.free_up_space_num, Formatter.formatFileSize(app, 8192)),
                text(result.getWindow().getDecorView(), R.id.result_title));

        // Pausing and resuming makes the tab reload its list, which now holds only keep.apk.
        controller.pause().resume();
        waitFor(() -> tab.apks.size() == 1);
    }
}

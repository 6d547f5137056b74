/*
 * Sends the package broadcasts the system would and follows the receiver into
 * ActivityApkCleanResult. Packages and archive infos are registered on the shadow PackageManager,
 * and files of an exact length are made under external storage, so the receiver can tell which APK
 * belongs to a package and which folders an uninstalled package left. Work the receiver hands to
 * TaskRunner.cachedExecutor is waited out by shutting that executor down, awaiting it and putting
 * a new one in its place, then idling the main looper for what it posted. confirmPopup does this
 * twice: before the page opens and after OK is pressed.
 */
package com.jalnotec.pkgname.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.text.format.Formatter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityApkCleanResult;
import com.jalnotec.pkgname.ActivitySecurityApp;
import com.jalnotec.pkgname.ApplicationYolo;
import com.jalnotec.pkgname.ServerJobsTest;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.packages.AppCache;
import app.prefs.SettingsStore;
import app.stats.TaskRunner;
import media.MediaStoreStandIn;

/** The install monitor (apk_clean) and the uninstall monitor (residual_clean): PackageReceiver to ActivityApkCleanResult. */
@RunWith(RobolectricTestRunner.class)
public class PackageMonitorTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ShadowEnvironment.addExternalDir("sdcard");
        // setUp then leaves every monitor switch at its store default; each test sets the ones it
        // relies on.
        AppCache.appsByPackage.clear(); // static: as in a fresh process
        SettingsStore.prefs = null;
        ApplicationYolo.acceptAgreement(app);
    }

    private File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            // setLength gives the file exactly the byte count the freed-space title adds up.
            out.setLength(size);
        }
        return f;
    }

    private PackageInfo install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        // Registered as installed, so the receiver's lookups find the package.
        shadowOf(app.getPackageManager()).installPackage(info);
        return info;
    }

    /** As the system sends it to running apps. */
    private void broadcast(String action, String packageName, boolean replacing) {
        // The data URI is package:<name>, e.g. package:com.example.fresh; EXTRA_REPLACING true
        // marks an update.
        app.sendBroadcast(new Intent(action, Uri.fromParts("package", packageName, null))
                .putExtra(Intent.EXTRA_UID, 10_123).putExtra(Intent.EXTRA_REPLACING, replacing));
        // Receivers run on the main looper, so the broadcast has taken effect only once this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the worker tasks (receiver lookups, the clean) finish, then runs what they posted. */
    private static void drainWorkers() throws InterruptedException {
        // shutdown lets queued tasks finish but accepts no new ones; the assertion fails when they
        // are still running after 10 s.
        TaskRunner.cachedExecutor.shutdown();
        assertTrue(TaskRunner.cachedExecutor.awaitTermination(10, TimeUnit.SECONDS));
        // A shut-down executor rejects new tasks, so the app's next submission needs a fresh pool.
        TaskRunner.cachedExecutor = Executors.newCachedThreadPool();
        // Runs what the finished tasks posted to the main thread, such as starting the page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the started clean page, checks its popup, presses OK and lets the clean finish. */
    private ActivityApkCleanResult confirmPopup(int message) throws Exception {
        // This first drain finishes the lookups, whose result is the started clean page.
        drainWorkers();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityApkCleanResult.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the page gets the extras the receiver put in.
        ActivityApkCleanResult page = Robolectric.buildActivity(ActivityApkCleanResult.class, started).setup().visible().get();
        // The popup text shows which mode the page opened in: the APK message for an install, the
        // residual message for an uninstall.
        assertEquals(app.getString(message), page.popupBinding.content.getText().toString());
        page.popupBinding.okButton.performClick();
        // The second drain runs the clean that OK started.
        drainWorkers();
        // the result follows the clean animation, whose composition Lottie loads on its own thread
        ServerJobsTest.awaitAdvancing(() -> page.resultShown);
        // Checked again after the wait, so a wait that ends without the result still fails here.
        assertTrue(page.resultShown);
        return page;
    }

    private static String resultTitle(ActivityApkCleanResult page) {
        return ((TextView) page.findViewById(R.id.result_title)).getText().toString();
    }

    @Test
    public void installMonitorOffersToDeleteTheNewAppsApk() throws Exception {
        SettingsStore.setApkCleanEnabled(true);
        PackageInfo fresh = install("com.example.fresh");
        File freshApk = file("Download/fresh.apk", 4096);
        // Archive info ties fresh.apk to the new package and other.apk to a different one, so only
        // the matching file should be deleted.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(freshApk.getPath(), fresh);
        File otherApk = file("Download/other.apk", 1024);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(otherApk.getPath(), install("com.example.other"));

        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh", false);
        ActivityApkCleanResult page = confirmPopup(R.string.APKRemoveMsg);

        assertTrue(page.apkMode);
        assertFalse(freshApk.exists());
        assertTrue(otherApk.exists());
        // 4096 bytes freed is fresh.apk alone; other.apk's 1024 bytes stay out of the total.
        assertEquals(app.getString(R.string.free_up_space_num, Formatter.formatFileSize(app, 4096)), resultTitle(page));
    }

    @Test
    public void uninstallMonitorOffersToDeleteTheFoldersTheAppLeft() throws Exception {
        SettingsStore.setResidualCleanEnabled(true);
        install("com.example.gone");
        // The parent of log.txt is a folder named after the package at the top of external
        // storage.
        File root = file("com.example.gone/log.txt", 3000).getParentFile();
        // Two levels up from cache.bin is Android/data/com.example.gone, the package's data
        // folder.
        File data = file("Android/data/com.example.gone/files/cache.bin", 5000).getParentFile().getParentFile();
        File keep = file("Download/keep.txt", 100);
        // Removed before the broadcast, matching the state after a real uninstall.
        shadowOf(app.getPackageManager()).removePackage("com.example.gone");

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone", false);
        ActivityApkCleanResult page = confirmPopup(R.string.ResidualRemoveMsg);

        assertFalse(page.apkMode);
        assertFalse(root.exists());
        assertFalse(data.exists());
        assertTrue(keep.exists());
        // 8000 = 3000 + 5000 from the two folders; keep.txt's 100 bytes are not counted.
        assertEquals(app.getString(R.string.free_up_space_num, Formatter.formatFileSize(app, 8000)), resultTitle(page));
    }

    @Test
    public void monitorsOffUpdatesAndNothingLeftOpenNothing() throws Exception {
        PackageInfo app1 = install("com.example.one");
        File apk = file("Download/one.apk", 1024);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), app1);
        file("com.example.two/log.txt", 100);

        // With both monitors off, neither broadcast below may open a page.
        SettingsStore.setApkCleanEnabled(false);
        SettingsStore.setResidualCleanEnabled(false);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.one", false);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.two", false);
        SettingsStore.setApkCleanEnabled(true);
        SettingsStore.setResidualCleanEnabled(true);
        // an update is neither a new install nor an uninstall
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.one", true);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.two", true);
        // an app that left nothing
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.three", false);
        // One drain covers every broadcast above, so any page they started would be queued by now.
        drainWorkers();

        // No page was started, and the APK that the first install broadcast could have removed is
        // still there.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(apk.exists());
    }

    @Test
    public void realTimeProtectionPromptsTheAppScanForANewAppWhileItIsOn() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        PackageInfo fresh = install("com.example.fresh");
        // The label is set on the stored info and the package installed again, so the prompt text
        // can name it as Fresh.
        fresh.applicationInfo.nonLocalizedLabel = "Fresh";
        shadowOf(app.getPackageManager()).installPackage(fresh);

        // The real-time protection switch is never set before this broadcast, so this prompt comes
        // with its default.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh", false);
        Notification prompt = shadowOf(manager).getNotification(30005);
        assertEquals(app.getString(R.string.AppScanAdvice, "Fresh"), prompt.extras.getString(Notification.EXTRA_TEXT));
        prompt.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notify_button).performClick();
        assertEquals(ActivitySecurityApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        manager.cancelAll();
        // With the switch off, the same install broadcast must post no prompt.
        SettingsStore.setSecRealtimeProtectionEnabled(false);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh", false);
        assertNull(shadowOf(manager).getNotification(30005));
    }
}

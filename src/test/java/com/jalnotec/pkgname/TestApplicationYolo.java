/*
 * Puts the app's process-wide statics back to what a first launch would find, each time a test's
 * Application is created. onCreate calls LaunchTest.newProcess, replaces TaskRunner's two
 * executors, clears the cached preference handles so they are opened again from this application,
 * zeroes timestamps, resets flags, empties caches, and only then calls ApplicationYolo.onCreate.
 * Any new static the app keeps across a launch needs a matching reset here, placed before the
 * super call.
 */
package com.jalnotec.pkgname;

import com.jalnotec.pkgname.receivers.PowerReceiver;
import com.jalnotec.pkgname.services.CoreNotificationService;
import com.jalnotec.pkgname.services.NotificationMonitorService;

import java.util.concurrent.Executors;

import org.json.JSONArray;

import ads.manager.AdSdkInitializer;
import ads.manager.NativeAdManager;
import ads.manager.InterstitialManager;
import analytics.EventTracker;
import analytics.InstallRegistry;
import app.cleaner.ShakeAnimator;
import app.config.RemoteConfig;
import app.config.UpdateConfig;
import app.launcher.AppListCache;
import app.packages.AppCache;
import app.prefs.WhiteListStore;
import app.prefs.WifiListStore;
import app.prefs.ResultPageStore;
import app.stats.TaskRunner;
import app.update.prompt.UpdateDialogHelper;

/**
 * The application of every test: Robolectric takes Test + the manifest's application class when it exists. All test
 * classes share one JVM, where the app's statics outlive each test's application; so each test's app starts from
 * them as a new process on a freshly installed app would, before ApplicationYolo.onCreate reads them. The tasks an
 * earlier test left on the app's executors (watchers that open screens, timers) die with that process.
 */
public class TestApplicationYolo extends ApplicationYolo {
    @Override
    public void onCreate() {
        try {
            // newProcess declares a checked exception that onCreate cannot throw, so it is
            // rethrown as an AssertionError and the test fails at application creation.
            LaunchTest.newProcess();
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        ApplicationYolo.foreground = true;
        // shutdownNow interrupts tasks still running from the previous test. A shut-down executor
        // rejects new work, so a fresh pool must replace it.
        TaskRunner.cachedExecutor.shutdownNow();
        TaskRunner.cachedExecutor = Executors.newCachedThreadPool();
        TaskRunner.scheduler.shutdownNow();
        TaskRunner.scheduler = Executors.newScheduledThreadPool(50);
        WhiteListStore.prefs = null;
        WifiListStore.prefs = null;
        ResultPageStore.prefs = null;
        AppCache.appsByPackage.clear();
        AppCache.uniqueAppsByPackage.clear();
        AppListCache.cacheTime = 0;
        AppListCache.cacheBackupTime = 0;
        RemoteConfig.lastRequestTime = 0;
        RemoteConfig.lastConfigFetchTime = 0;
        // init(this) gives the instance whose preferences are pointed at this application's
        // FILE_UPDATE file; mode 0 is MODE_PRIVATE.
        UpdateConfig.init(this).preferences = getSharedPreferences("FILE_UPDATE", 0);
        UpdateConfig.init(this).prefCache.clear();
        UpdateConfig.lastUpdateRequestTime = 0;
        UpdateDialogHelper.prefs = null;
        UpdateDialogHelper.showTimes.clear();
        UpdateDialogHelper.lastActionTime = 0;
        UpdateDialogHelper.lastShowNotifTime = null;
        UpdateDialogHelper.lastCloseTime = null;
        // Nulling prefs and both flags makes the next use look up registration from scratch
        // against this application.
        InstallRegistry.getInstance().prefs = null;
        InstallRegistry.getInstance().registered = false;
        InstallRegistry.getInstance().registrationChecked = false;
        EventTracker.pendingEvents = new JSONArray();
        ActivityResult.lastSelfRecommendTime = -1;
        AdSdkInitializer.initialized = false;
        NativeAdManager.getInstance().cache.clear();
        NativeAdManager.loadedListener = null;
        InterstitialManager.lastShowTime = 0;
        ShakeAnimator.isShowing = false;
        NotificationMonitorService.notifications.clear();
        CoreNotificationService.running = false;
        PowerReceiver.pendingTask = null;
        PowerReceiver.popDelaySeconds = 3;
        ActivityBigFile.scanState = ActivityBigFile.ScanState.None;
        // Called last, after every reset.
        super.onCreate();
    }
}

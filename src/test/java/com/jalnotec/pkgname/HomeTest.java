/*
 * Each test opens home the way the launch screen does, with the Choreographer paused and
 * LaunchTest.frames advancing it. The app's server URLs point at a per-test LocalServer and are
 * restored in tearDown. openHome drains the activities home starts by itself, so every started
 * intent read later belongs to the click just made. The fragments are reached through
 * pagerAdapter.getItem and their bindings. Stored state written by a test, such as scan times,
 * scan results and the Func_Back scene, takes effect through controller.pause().resume(). The last
 * test ties the Home overlay to the interstitial ad's lifetime.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import ads.manager.BackScene;
import ads.manager.InterstitialManager;
import app.config.RemoteConfig;
import app.fragments.HomeFragment;
import app.fragments.MeFragment;
import app.fragments.ToolsFragment;
import app.prefs.LastTimeStore;
import app.prefs.SecurityScanStore;
import server.LocalServer;

/**
 * The home screen as the splash opens it: its three tabs and their entries, the Home shield, the red dots, and the
 * overlay shown on coming back from a feature.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private LocalServer server;
    private String[] savedUrls;
    private ActivityController<ActivityMainNew> controller;
    private ActivityMainNew home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // frames follow the clock: Home's pulse ring never ends
        ShadowChoreographer.setPaused(true);
        // Resets static state as a fresh process would have it, before any home screen is built.
        LaunchTest.newProcess();
        // Port 0 picks any free port; the folder is removed by the TemporaryFolder rule.
        server = new LocalServer(0, tmp.newFolder("server"), null, null).start();
        savedUrls = LaunchTest.pointServersAt(server);
    }

    @After
    public void tearDown() {
        LaunchTest.restoreServers(savedUrls);
        server.stop();
    }

    /** Opens home as ActivityLaunch does and lets its pages lay out. */
    private void openHome() {
        Intent intent = new Intent(app, ActivityMainNew.class).putExtra("Extra_Open_From", "Open_From_Launch");
        controller = Robolectric.buildActivity(ActivityMainNew.class, intent).setup();
        home = controller.get();
        // 100 frames let the pager lay out its pages before their bindings are used.
        LaunchTest.frames(100);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // nothing of the home screen's own start is under test here
        }
    }

    /**
     * Clicks the entry and checks the started screen. extras are key/value pairs, so their count
     * must equal extras.length / 2, and an intent with no bundle counts as zero. For example,
     * "Extra_Open_From", "M_PM", "func_type", "installed" expects exactly two extras.
     */
    private void assertOpens(View entry, Class<?> screen, String... extras) {
        entry.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(extras.length / 2, started.getExtras() == null ? 0 : started.getExtras().size());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], started.getStringExtra(extras[i]));
        }
    }

    @Test
    public void everyHomeToolsAndMeEntryOpensItsScreen() {
        openHome();
        TabLayout tabs = home.tabLayout;
        // The three tabs must be present in this order, each with its name in a custom view.
        assertEquals(3, tabs.getTabCount());
        String[] names = {app.getString(R.string.Home), app.getString(R.string.Tools), app.getString(R.string.Me)};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_name)).getText());
        }

        HomeFragment homeTab = (HomeFragment) home.pagerAdapter.getItem(0);
        // The shield area opens the app scan with no extras, unlike the scan button next to it.
        assertOpens(homeTab.binding.circleArea, ActivitySecurityApp.class);
        assertOpens(homeTab.binding.appScanButton, ActivitySecurityApp.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(homeTab.binding.junkButton, ActivityJunkCleaner.class, "Extra_Open_From", "Open_From_Main");
        // The same app-management screen is opened with different Extra_Open_From tags from Home
        // and Tools, and with func_type choosing installed apps or APK files.
        assertOpens(homeTab.binding.appManagerButton, ActivityAppManagement.class,
                "Extra_Open_From", "M_PM", "func_type", "installed");
        assertOpens(homeTab.binding.bigFileButton, ActivityBigFile.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(homeTab.binding.sensitivePermissionButton, ActivitySensitivePermissions.class,
                "Extra_Open_From", "Open_From_Main");

        tabs.getTabAt(1).select();
        ToolsFragment tools = (ToolsFragment) home.pagerAdapter.getItem(1);
        assertOpens(tools.binding.fileScan, ActivitySecurityFile.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(tools.binding.sensitivePermissions, ActivitySensitivePermissions.class,
                "Extra_Open_From", "Open_From_Fragment_Tool");
        assertOpens(tools.binding.bigFiles, ActivityBigFile.class, "Extra_Open_From", "Open_From_Fragment_Tool");
        assertOpens(tools.binding.appManager, ActivityAppManagement.class,
                "Extra_Open_From", "NV_PM", "func_type", "installed");
        assertOpens(tools.binding.apkManager, ActivityAppManagement.class,
                "Extra_Open_From", "NV_KM", "func_type", "apk_files");
        // no notification-access screen on this device: the entry opens nothing
        tools.binding.notificationCleaner.performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        tabs.getTabAt(2).select();
        MeFragment me = (MeFragment) home.pagerAdapter.getItem(2);
        assertOpens(me.binding.settingItem, ActivitySetting.class);
        assertOpens(me.binding.feedbackItem, ActivityFeedback.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(me.binding.privacyItem, ActivityPrivacyAll.class);
        // Share opens a chooser wrapping an ACTION_SEND whose text is the Share2Friends string.
        me.binding.shareItem.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.Share2Friends), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theShieldShowsNeverScannedSafeRisksFoundAndStale() {
        openHome();
        HomeFragment tab = (HomeFragment) home.pagerAdapter.getItem(0);
        // Never scanned shows the orange shield, the ScanNow text and the app-scan red dot.
        assertEquals(View.VISIBLE, tab.binding.mainShieldOrange.getVisibility());
        assertEquals(app.getString(R.string.ScanNow), tab.binding.stateDescription.getText().toString());
        assertEquals(View.VISIBLE, tab.binding.appScanRedPoint.getVisibility());

        // an app scan just finished clean (ActivitySecurityApp stores the time and the state)
        LastTimeStore.saveCurrentTime(app, "scanapps");
        // Pause and resume make the fragment read the stored scan time again; without it the view
        // would keep its first state.
        controller.pause().resume();
        assertEquals(app.getString(R.string.Safe), tab.binding.stateDescription.getText().toString());
        assertEquals(View.VISIBLE, tab.binding.stateImage.getVisibility());
        assertEquals(View.INVISIBLE, tab.binding.mainShieldOrange.getVisibility());
        assertEquals(View.GONE, tab.binding.appScanRedPoint.getVisibility());

        // Scan state 1 with a virus count of 2 gives the VirusFound text with 2 and the red
        // shield.
        SecurityScanStore.setAppScanState(app, 1);
        SecurityScanStore.setVirusCount(app, 2);
        controller.pause().resume();
        assertEquals(app.getString(R.string.VirusFound, 2), tab.binding.stateDescription.getText().toString());
        assertEquals(View.VISIBLE, tab.binding.mainShieldRed.getVisibility());
        assertEquals(View.GONE, tab.binding.stateImage.getVisibility());

        SecurityScanStore.setAppScanState(app, 0);
        // 3 × 24 × 3600 × 1000 = 259,200,000 ms, three days back; a clean scan that old counts as
        // stale and shows ScanNow with the orange shield again.
        LastTimeStore.getPrefs(app).edit().putLong("scanapps", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).apply();
        controller.pause().resume();
        assertEquals(app.getString(R.string.ScanNow), tab.binding.stateDescription.getText().toString());
        assertEquals(View.VISIBLE, tab.binding.mainShieldOrange.getVisibility());
        assertEquals(View.INVISIBLE, tab.binding.mainShieldRed.getVisibility());
        assertEquals(View.VISIBLE, tab.binding.appScanRedPoint.getVisibility());
    }

    @Test
    public void redDotsLastUntilTheirScreensAreOpenedAndNotificationsRouteByAccess() {
        // Notification access off, so the notification entries open the usage-access screen.
        LaunchTest.notificationSettings(false);
        openHome();
        HomeFragment homeTab = (HomeFragment) home.pagerAdapter.getItem(0);
        ToolsFragment tools = (ToolsFragment) home.pagerAdapter.getItem(1);
        View tabDot = home.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.red_point);
        // pages other than the current one are not resumed until their tab is chosen
        home.tabLayout.getTabAt(1).select();
        LaunchTest.frames(500);
        assertEquals(View.VISIBLE, tabDot.getVisibility());
        assertEquals(View.VISIBLE, tools.binding.notificationRedDot.getVisibility());
        assertEquals(View.VISIBLE, tools.binding.bigFileRedDot.getVisibility());

        home.tabLayout.getTabAt(0).select();
        LaunchTest.frames(500);
        assertEquals(View.VISIBLE, homeTab.binding.notificationRedDot.getVisibility());
        // The dot goes the moment the entry is clicked, and the usage screen opens tagged "main".
        homeTab.binding.notificationButton.performClick();
        assertEquals(View.GONE, homeTab.binding.notificationRedDot.getVisibility());
        Intent usage = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityNotificationUsage.class.getName(), usage.getComponent().getClassName());
        assertEquals("main", usage.getStringExtra("enter_tag"));
        controller.pause();
        // The opened screen is created while home is paused; on resume the Tools notification dot
        // is gone too.
        Robolectric.buildActivity(ActivityNotificationUsage.class, usage).setup();
        controller.resume();
        home.tabLayout.getTabAt(1).select();
        LaunchTest.frames(500);
        assertEquals(View.GONE, tools.binding.notificationRedDot.getVisibility());
        // The Tools tab dot stays while the big-file dot is still showing.
        assertEquals(View.VISIBLE, tabDot.getVisibility());

        tools.binding.bigFiles.performClick();
        Intent bigFiles = shadowOf(app).getNextStartedActivity();
        // shared storage is mounted, as on a device
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("emulated");
        controller.pause();
        // Only creating ActivityBigFile is needed to clear its dot; with both Tools dots gone, the
        // tab dot goes as well.
        Robolectric.buildActivity(ActivityBigFile.class, bigFiles).create();
        controller.resume();
        assertEquals(View.GONE, tools.binding.bigFileRedDot.getVisibility());
        assertEquals(View.GONE, tabDot.getVisibility());

        LaunchTest.notificationSettings(true);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened above ask for their own settings
        }
        tools.binding.notificationCleaner.performClick();
        Intent cleaner = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityNotificationCleaner.class.getName(), cleaner.getComponent().getClassName());
        // The flags are compared with equals, so the intent must carry exactly CLEAR_TOP and
        // NEW_TASK and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, cleaner.getFlags());
    }

    @Test
    public void backFromAFeatureHomeShowsItsOverlayThenTheInterstitialAndLeavingTakesTheOverlayDown() throws Exception {
        // the config server turns the Home overlay on for the ad network that serves
        RemoteConfig.applyConfig(app, "{\"h_s_l_b_i\":true,\"t_i_l_n\":\"gg\"}");
        // Starts the ad SDKs as the splash leaves them, so the interstitial can load.
        ApplicationYolo.initWidgetService(app);
        openHome();
        View overlay = home.binding.shakeLayout.root;
        InterstitialManager.getInstance().loadAd(home);
        LaunchTest.frames(100);
        assertTrue(InterstitialManager.getInstance().isLoaded());

        controller.pause();
        // what a result page leaves behind as it closes
        ActivityMainNew.scanStatus = BackScene.Func_Back;
        controller.resume();
        // Coming back with Func_Back shows the overlay; after 1200 frames it is gone and the
        // interstitial has been shown at IAD_Main, so it is no longer loaded.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        LaunchTest.frames(1200);
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("IAD_Main", InterstitialManager.currentPosition);
        assertFalse(InterstitialManager.getInstance().isLoaded());

        InterstitialManager.getInstance().loadAd(home);
        LaunchTest.frames(100);
        controller.pause();
        ActivityMainNew.scanStatus = BackScene.Func_Back;
        controller.resume();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        controller.pause();
        // Pausing while the overlay is up takes it down, and after resume the loaded interstitial
        // is kept instead of shown.
        assertEquals(View.GONE, overlay.getVisibility());
        controller.resume();
        LaunchTest.frames(1200);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(InterstitialManager.getInstance().isLoaded());
    }
}

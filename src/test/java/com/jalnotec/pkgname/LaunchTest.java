/*
 * Runs the app's launch flow as a user meets it on a fresh install. setUp pauses the
 * choreographer, clears the statics that would otherwise carry over between tests in one JVM, and
 * points every server URL at a LocalServer; tearDown restores the URLs. Time passes only through
 * frames, which advances the main looper in 16 ms steps. nextStarted and the tests then read
 * started activities from the shadow application, each read consuming one start.
 * notificationSettings makes the system's notification-listener screen resolvable and sets whether
 * this app's listener is enabled.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.NotificationMonitorService;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import analytics.ServerUrls;
import app.config.RemoteConfig;
import app.prefs.LastTimeStore;
import app.prefs.NotificationTimeStore;
import app.prefs.SecurityScanStore;
import app.prefs.SettingsStore;
import app.prefs.UsageTracker;
import app.fragments.HomeFragment;
import ads.manager.BackScene;
import ads.manager.InterstitialManager;
import server.LocalServer;

/**
 * The start as a user meets it: the consent panel, Continue, the routing by start count, the notification's toggle
 * entry, and the first run's scan and result screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private LocalServer server;
    /**
     * Holds the URLs in effect before setUp, in the index order restoreServers reads.
     */
    private String[] savedUrls;

    /** Clears what the app keeps in statics, as a new process on a freshly installed app would have it. */
    static void newProcess() throws IllegalAccessException {
        // Only cached prefs objects and in-memory counters are cleared, while the prefs files
        // themselves persist, so agreement and start counts stored by an earlier start survive a
        // second call.
        ApplicationYolo.agreed = false;
        ActivityLaunch.privacyAgreed = true;
        SettingsStore.prefs = null;
        SecurityScanStore.prefs = null;
        LastTimeStore.prefs = null;
        NotificationTimeStore.prefs = null;
        UsageTracker.prefs = null;
        UsageTracker.startTimes = 0;
        UsageTracker.totalStartTimes = 0;
        // installTime stays: ApplicationYolo.onCreate has recorded it for this run
        UsageTracker.activeDays = 0;
        RemoteConfig.preferences = null;
        // Resets every public field whose name ends in "Loaded". setBoolean with a null target
        // works only for static boolean fields, so any other public field with that suffix would
        // make this throw.
        for (Field field : RemoteConfig.class.getFields()) {
            if (field.getName().endsWith("Loaded")) {
                field.setBoolean(null, false);
            }
        }
        ActivityMainNew.scanStatus = BackScene.None;
        ActivityMainNew.pendingRefresh = false;
        HomeFragment.scanPending = false;
        HomeFragment.notificationInitialized = false;
        InterstitialManager.getInstance().adInfoMap.clear();
        InterstitialManager.currentPosition = "";
    }

    /** Points the app's servers at a local stand-in (registration, analytics, config). */
    static String[] pointServersAt(LocalServer server) {
        // The saved order (registration, analytics, crash, fb, config, update) must match the
        // indexes in restoreServers; change both together.
        String[] saved = {ServerUrls.REGISTRATION_URL, ServerUrls.ANALYTICS_URL, ServerUrls.CRASH_URL,
                ServerUrls.FB_URL, ServerUrls.CONFIG_URL, ServerUrls.UPDATE_URL};
        ServerUrls.REGISTRATION_URL = server.url("/registration");
        ServerUrls.ANALYTICS_URL = server.url("/analytics");
        ServerUrls.CRASH_URL = server.url("/crash");
        ServerUrls.FB_URL = server.url("/fb");
        ServerUrls.CONFIG_URL = server.url("/config");
        ServerUrls.UPDATE_URL = server.url("/update");
        return saved;
    }

    static void restoreServers(String[] saved) {
        ServerUrls.REGISTRATION_URL = saved[0];
        ServerUrls.ANALYTICS_URL = saved[1];
        ServerUrls.CRASH_URL = saved[2];
        ServerUrls.FB_URL = saved[3];
        ServerUrls.CONFIG_URL = saved[4];
        ServerUrls.UPDATE_URL = saved[5];
    }

    /** Lets time pass one 16 ms frame at a time (the choreographer is paused, as frames follow the clock). */
    static void frames(long millis) {
        // Millis not divisible by 16 round up to whole frames; for example, frames(20) advances
        // two frames, 32 ms.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The next activity the app starts, waiting up to the given time for it. */
    static Intent nextStarted(long maxMillis) {
        Application app = RuntimeEnvironment.getApplication();
        // Checks before advancing, so an already started activity returns with no time passing.
        // Each miss adds one 16 ms frame, and the AssertionError follows once t exceeds maxMillis.
        for (long t = 0; t <= maxMillis; t += 16) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            frames(16);
        }
        throw new AssertionError("no activity started within " + maxMillis + " ms");
    }

    /** The system's notification-access screen exists; with access, this app's listener is on. */
    static void notificationSettings(boolean access) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.NotificationAccess";
        // Without a ResolveInfo the settings intent would resolve to nothing in Robolectric.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), settings);
        // An empty string enables no listener. With access, the value is this app's service in
        // flattened package/class form.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                access ? new ComponentName(app, NotificationMonitorService.class).flattenToString() : "");
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Set before any activity is built, so frame callbacks run only as the looper clock
        // advances.
        ShadowChoreographer.setPaused(true);
        newProcess();
        server = new LocalServer(0, tmp.newFolder("server"), null, null).start();
        savedUrls = pointServersAt(server);
    }

    @After
    public void tearDown() {
        restoreServers(savedUrls);
        // Stops the server after restoring the URLs, so no code is left pointing at a stopped
        // server.
        server.stop();
    }

    private Intent launcherIntent() {
        // The same intent a home-screen launcher sends for this package.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private ActivityLaunch start(Intent intent) {
        // setup runs create through resume, so routing that happens at once is already recorded
        // when this returns.
        return Robolectric.buildActivity(ActivityLaunch.class, intent).setup().get();
    }

    @Test
    public void firstStartAsksForConsentThenOpensTheFirstScanAndTheNextStartSkipsThePanel() throws Exception {
        ActivityLaunch splash = start(launcherIntent());
        assertEquals(View.VISIBLE, splash.privacyPanel.getVisibility());
        assertEquals(View.GONE, splash.loadingArea.getVisibility());
        Spanned policy = (Spanned) splash.privacyPolicyText.getText();
        URLSpan[] links = policy.getSpans(0, policy.length(), URLSpan.class);
        // The policy text carries a link span whose URL is the privacy_url string.
        assertEquals(app.getString(R.string.privacy_url), links[0].getURL());

        splash.findViewById(R.id.continue_btn).performClick();
        assertEquals(ActivityFirstScan.class.getName(), nextStarted(15000).getComponent().getClassName());

        // Only the statics are cleared; the agreement stored by Continue stays, so the panel is
        // skipped and routing goes home.
        newProcess();
        ActivityLaunch again = start(launcherIntent());
        assertEquals(View.GONE, again.privacyPanel.getVisibility());
        assertEquals(View.VISIBLE, again.loadingArea.getVisibility());
        Intent home = nextStarted(15000);
        assertEquals(ActivityMainNew.class.getName(), home.getComponent().getClassName());
        assertEquals("Open_From_Launch", home.getStringExtra("Extra_Open_From"));
    }

    @Test
    public void continueGoesOnOnlyWhileTheConsentBoxIsTicked() {
        ActivityLaunch splash = start(launcherIntent());
        // The box starts ticked, so this first click unticks it.
        splash.checkArea.performClick();
        assertEquals(View.VISIBLE, splash.checkOffView.getVisibility());
        assertEquals(View.INVISIBLE, splash.checkOnView.getVisibility());
        splash.continueButton.performClick();
        assertEquals(app.getString(R.string.AgreeToEnterToast), ShadowToast.getTextOfLatestToast());
        assertFalse(SettingsStore.isPrivacyPolicyAgreed(app));
        // The start count stays at 0 until consent is given; the ticked Continue below raises it
        // to 1.
        assertEquals(0, UsageTracker.getTotalStartTimes(app));

        splash.checkArea.performClick();
        assertEquals(View.VISIBLE, splash.checkOnView.getVisibility());
        splash.continueButton.performClick();
        assertTrue(SettingsStore.isPrivacyPolicyAgreed(app));
        assertEquals(1, UsageTracker.getTotalStartTimes(app));
    }

    @Test
    public void startsTwoFiveAndEveryEighthAfterEightAskForNotificationAccessWhileItIsOff() {
        // Stored agreement skips the panel on every start in the loop.
        SettingsStore.setPrivacyPolicyAgreed(app);
        notificationSettings(false);
        // offline, the splash routes at once instead of running its progress bar
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Each start() raises the start count by one. Start 1 opens the first scan, and with
        // access off starts 2, 5 and 16 ask. Access turns on before start 17, so no later start
        // asks, start 24 included.
        for (int count = 1; count <= 24; count++) {
            if (count == 17) {
                notificationSettings(true);
            }
            start(launcherIntent());
            // Popping the started intent each round keeps one start's routing from being read in
            // the next round.
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean ask = count == 2 || count == 5 || count == 16;
            String expected = count == 1 ? ActivityFirstScan.class.getName()
                    : ask ? ActivityNotificationUsage.class.getName() : ActivityMainNew.class.getName();
            assertEquals("start " + count, expected, next.getComponent().getClassName());
            if (ask) {
                assertEquals("launch", next.getStringExtra("enter_tag"));
            }
        }
    }

    @Test
    public void theNotificationsHomeShortcutRecordsTheEntryAndRefreshesTheNotification() {
        SettingsStore.setPrivacyPolicyAgreed(app);
        // as CoreNotificationService.setupRemoteViews builds it
        Intent toggle = new Intent(app, ActivityLaunch.class).putExtra("Extra_Open_From", "Open_From_Toggle");
        ActivityLaunch splash = start(toggle);
        // The toggle entry records a home-entry time and posts notification 10001.
        assertTrue(NotificationTimeStore.getCoreEnterHomeTime(app) > 0);
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10001));
        // The activity removes the extra from its own intent after handling it.
        assertFalse(splash.getIntent().hasExtra("Extra_Open_From"));
    }

    @Test
    public void firstScanPlaysThenItsResultOffersTheAppScanOrSkipsHome() throws Exception {
        Robolectric.buildActivity(ActivityFirstScan.class).setup();
        // the next page follows the scan animation, whose composition Lottie loads on its own thread
        ServerJobsTest.awaitAdvancing(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityFirstScanResult.class.getName(), result.getComponent().getClassName());

        // Built from the started intent, so the page gets the same extras the first scan passed.
        ActivityFirstScanResult page = Robolectric.buildActivity(ActivityFirstScanResult.class, result).setup().get();
        // from Android 11 on no junk offer: the app scan
        assertEquals(View.GONE, page.junkArea.getVisibility());
        assertEquals(app.getString(R.string.Scan), page.actionButton.getText().toString());
        page.actionButton.performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivitySecurityApp.class.getName(), scan.getComponent().getClassName());
        assertEquals("Open_From_FirstScan", scan.getStringExtra("Extra_Open_From"));

        // A second page from the same intent checks the skip path apart from the scan path.
        ActivityFirstScanResult skipped = Robolectric.buildActivity(ActivityFirstScanResult.class, result).setup().get();
        skipped.skipButton.performClick();
        assertEquals(ActivityMainNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Skip routes home and finishes the result page.
        assertTrue(skipped.isFinishing());
    }
}

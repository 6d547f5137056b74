/*
 * Robolectric tests that drive the app's screens and static ad managers and read the results from
 * three places: ShadowLog entries under the FirebaseAnalytics and Adjust tags, the JSON bodies
 * LocalServer received at each path, and the SDKs' consent and privacy settings. Each test starts
 * from newProcess, with ServerUrls pointed at a fresh LocalServer. tearDown restores the URLs and
 * the ad statics. Time moves only through idle, frames and await, which advance the main looper in
 * 16 ms steps.
 */
package ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityApkCleanResult;
import com.jalnotec.pkgname.ActivityCpuCooler;
import com.jalnotec.pkgname.ActivityLaunch;
import com.jalnotec.pkgname.ActivityMainNew;
import com.jalnotec.pkgname.ActivityPrivacyAll;
import com.jalnotec.pkgname.ActivityRequest;
import com.jalnotec.pkgname.ActivityResult;
import com.jalnotec.pkgname.ApplicationYolo;
import com.vungle.warren.Vungle;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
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
import org.robolectric.shadows.ShadowLog;

import analytics.EventTracker;
import analytics.InstallRegistry;
import analytics.InterstitialCounter;
import analytics.OldUserStore;
import analytics.RetentionTracker;
import analytics.RevenueTracker;
import analytics.ServerUrls;
import app.cleaner.ShakeAnimator;
import app.config.RemoteConfig;
import app.prefs.LastTimeStore;
import app.prefs.ResultPageStore;
import app.prefs.SettingsStore;
import app.prefs.UsageTracker;
import app.prefs.WhiteListStore;
import server.LocalServer;

/**
 * The app's ad glue on the SDK stand-ins: SDK start and consent, interstitials on the splash and the result
 * pages, the result overlay, and the attribution and revenue events, each driven from the screen that uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdGlueTest {
    /**
     * A new folder per test, removed afterwards; startServer gets its server subfolder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    /**
     * Static because the static startServer, stopServer and received helpers all use it, so only
     * one server exists at a time.
     */
    private static LocalServer server;
    /**
     * The addresses tearDown puts back, in the order stopServer reads them.
     */
    private String[] savedUrls;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is up before newProcess runs, so any request that newProcess's idle lets
        // through goes to the local URLs.
        savedUrls = startServer(tmp.newFolder("server"));
        newProcess();
    }

    @After
    public void tearDown() {
        stopServer(savedUrls);
    }

    /** Points the app's servers at a local stand-in; returns the addresses to restore. */
    static String[] startServer(File dir) throws IOException {
        server = new LocalServer(0, dir, null, null).start();
        // Array index 0 to 4 must line up with the reads in stopServer.
        String[] saved = {ServerUrls.REGISTRATION_URL, ServerUrls.ANALYTICS_URL, ServerUrls.FB_URL,
                ServerUrls.CONFIG_URL, ServerUrls.UPDATE_URL};
        // Each endpoint gets its own path, which received(path) later filters on.
        ServerUrls.REGISTRATION_URL = server.url("/registration");
        ServerUrls.ANALYTICS_URL = server.url("/analytics");
        ServerUrls.FB_URL = server.url("/fb");
        ServerUrls.CONFIG_URL = server.url("/config");
        ServerUrls.UPDATE_URL = server.url("/update");
        return saved;
    }

    static void stopServer(String[] saved) {
        ServerUrls.REGISTRATION_URL = saved[0];
        ServerUrls.ANALYTICS_URL = saved[1];
        ServerUrls.FB_URL = saved[2];
        ServerUrls.CONFIG_URL = saved[3];
        ServerUrls.UPDATE_URL = saved[4];
        server.stop();
        // other test classes expect a process whose ad SDK has not started
        ApplicationYolo.agreed = false;
        AdSdkInitializer.initialized = false;
        InterstitialManager.getInstance().adInfoMap.clear();
        NativeAdManager.getInstance().cache.clear();
        NativeAdManager.loadedListener = null;
    }

    /**
     * A fresh install's process: the app keeps this state in statics, which outlive one test's Application. What
     * this Application started from an earlier test's statics runs first, then is undone.
     */
    static void newProcess() throws IllegalAccessException {
        Application app = RuntimeEnvironment.getApplication();
        // frames follow the clock (a posted task waits behind a pending layout until its frame)
        ShadowChoreographer.setPaused(true);
        idle();
        ApplicationYolo.agreed = false;
        ActivityLaunch.privacyAgreed = true;
        SettingsStore.prefs = null;
        UsageTracker.prefs = null;
        UsageTracker.startTimes = 0;
        UsageTracker.totalStartTimes = 0;
        UsageTracker.installTime = 0;
        UsageTracker.activeDays = 0;
        UsageTracker.userSignedIn = false;
        // recordInstallTime and initUserType run after their fields are cleared, so they start
        // from the reset values.
        UsageTracker.recordInstallTime(app);
        OldUserStore.prefs = null;
        OldUserStore.userType = OldUserStore.UserType.None;
        OldUserStore.initUserType(app, false);
        RemoteConfig.preferences = null;
        RemoteConfig.lastRequestTime = 0;
        RemoteConfig.lastConfigFetchTime = 0;
        // Every public field whose name ends in Loaded is reset, so a new flag with that suffix
        // needs no line here; setBoolean on null requires it to be a static boolean.
        for (Field field : RemoteConfig.class.getFields()) {
            if (field.getName().endsWith("Loaded")) {
                field.setBoolean(null, false);
            }
        }
        LastTimeStore.prefs = null;
        WhiteListStore.prefs = null;
        ResultPageStore.prefs = null;
        // The registry is a singleton that outlives the Application, so its fields are reset
        // rather than the instance replaced.
        InstallRegistry.getInstance().registered = false;
        InstallRegistry.getInstance().registrationChecked = false;
        InstallRegistry.getInstance().prefs = null;
        // A new empty array drops any events an earlier test left queued.
        EventTracker.pendingEvents = new JSONArray();
        InterstitialCounter.prefs = null;
        InterstitialCounter.allInterstitialCount = 0;
        RevenueTracker.appContext = null;
        RevenueTracker.prefs = null;
        RetentionTracker.retentionSent = false;
        ActivityMainNew.scanStatus = BackScene.None;
        ActivityMainNew.pendingRefresh = false;
        ActivityResult.lastSelfRecommendTime = -1;
        ShakeAnimator.isShowing = false;
        AdSdkInitializer.initialized = false;
        InterstitialManager.getInstance().adInfoMap.clear();
        InterstitialManager.currentPosition = "";
        InterstitialManager.lastShowTime = 0;
        NativeAdManager.getInstance().cache.clear();
        NativeAdManager.loadedListener = null;
        // what the stand-ins keep on the device
        app.getSharedPreferences("unityads-metadata", 0).edit().clear().commit();
        app.getSharedPreferences("adjust_stand_in", 0).edit().clear().commit();
        // Cleared last, so firebase() and adjust() see only what the test itself logs.
        ShadowLog.clear();
    }

    /** The user has agreed, and the app's start runs the SDKs as ApplicationYolo.onCreate does for such a user. */
    static void agreedStart() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationYolo.acceptAgreement(app);
        ApplicationYolo.initWidgetService(app);
        idle();
    }

    /** Runs what is due, with the next frame. */
    static void idle() {
        frames(16);
    }

    /** Lets time pass one 16 ms frame at a time. */
    static void frames(long millis) {
        // Rounds up to whole frames: frames(3000) runs 188 steps (3008 ms), and frames(1100) runs
        // 69 steps (1104 ms).
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Lets frames pass until the condition holds, for the steps that run on other threads (HTTP, the native ad
     * poll, Lottie's asset parsing, a clean's file work).
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, not looper time, because the awaited work runs on real
        // threads; 20 s bounds a hang.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            idle();
            // The short sleep gives those threads real time between steps; each pass also moves
            // looper time by 16 ms.
            Thread.sleep(2);
        }
    }

    /** The names of the events the Firebase stand-in received, oldest first. */
    static List<String> firebase() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Only the first word of each message is kept, so anything logged after the event name
            // does not affect matching.
            names.add(item.msg.split(" ")[0]);
        }
        return names;
    }

    static int count(List<String> list, String item) {
        int n = 0;
        for (String each : list) {
            n += each.equals(item) ? 1 : 0;
        }
        return n;
    }

    static List<String> adjust() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            // Whole messages are kept, so checks compare exact text such as onCreate production.
            lines.add(item.msg);
        }
        return lines;
    }

    static List<JSONObject> received(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        try {
            for (String text : server.received(path)) {
                bodies.add(new JSONObject(text));
            }
        } catch (Exception e) {
            // A body that is not JSON fails the test at once instead of being skipped.
            throw new AssertionError(e);
        }
        return bodies;
    }

    /** The params of the first event of that name the analytics server received with that param value. */
    static JSONObject analyticsParams(String event, String key, String value) {
        for (JSONObject body : received("/analytics")) {
            JSONObject params = body.optJSONObject("params");
            // Bodies without a params object are skipped; the first match in arrival order wins.
            if (event.equals(body.optString("eventName")) && params != null && value.equals(params.optString(key))) {
                return params;
            }
        }
        return null;
    }

    /** A result page, as the CPU cooler shows it when every running app is on the ignore list. */
    static ActivityCpuCooler resultPage() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(ActivityCpuCooler.class).setup().get();
    }

    @Test
    public void theSdksStartOnlyOnceTheUserAgreesWithTheStoredConsentAndTheSplashLoadsItsInterstitial() {
        // the process starts and the splash asks for consent
        ((ApplicationYolo) app).onCreate();
        ActivityLaunch splash = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        // Three seconds of frames (188 steps) show that nothing starts while the splash waits, not
        // just that it has not started yet.
        frames(3000);
        assertFalse(AdSdkInitializer.initialized);
        assertFalse(InterstitialManager.getInstance().isLoaded());
        assertFalse(adjust().contains("onCreate production"));
        assertNull(app.getSharedPreferences("unityads-metadata", 0).getString("gdpr.consent", null));
        assertTrue(firebase().isEmpty());

        splash.findViewById(R.id.continue_btn).performClick();
        // 500 ms lets the work posted by the click run.
        frames(500);
        assertTrue(AdSdkInitializer.initialized);
        // no privacy request stored: every network gets consent
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app));
        assertFalse(AppLovinPrivacySettings.isDoNotSell(app));
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getCCPAStatus());
        assertEquals("true", app.getSharedPreferences("unityads-metadata", 0).getString("gdpr.consent", null));
        assertFalse(adjust().contains("gdprForgetMe"));
        assertTrue(adjust().contains("onCreate production"));
        // the splash's own load came before the SDK was ready; the ready SDK loads for the current screen
        assertTrue(InterstitialManager.getInstance().isLoaded());
        assertTrue(firebase().contains("IAD_L_S"));
    }

    @Test
    public void aPrivacyRequestWithdrawsConsentInEachSdkAndEveryLaterStartPassesItAgain() throws Exception {
        agreedStart();
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app));

        ActivityPrivacyAll menu = Robolectric.buildActivity(ActivityPrivacyAll.class).setup().get();
        menu.findViewById(R.id.setting_item_privacy_all_request).performClick();
        ActivityRequest page = Robolectric.buildActivity(ActivityRequest.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        // A valid e-mail, so the form's contact check passes and the request is submitted.
        page.binding.contactEdit.setText("someone@example.com");
        page.binding.submitButton.performClick();
        // No idle comes before these checks, so the withdrawal must happen within the click
        // itself.
        assertFalse(AppLovinPrivacySettings.hasUserConsent(app));
        assertTrue(AppLovinPrivacySettings.isDoNotSell(app));
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getCCPAStatus());
        assertEquals("false", app.getSharedPreferences("unityads-metadata", 0).getString("gdpr.consent", null));
        assertTrue(adjust().contains("gdprForgetMe"));

        // the next process start reads the stored request
        app.getSharedPreferences("unityads-metadata", 0).edit().clear().commit();
        // Both the stored Unity metadata and the log are cleared, so the checks below can be met
        // only by the second onCreate.
        ShadowLog.clear();
        ((ApplicationYolo) app).onCreate();
        assertEquals("false", app.getSharedPreferences("unityads-metadata", 0).getString("privacy.consent", null));
        assertTrue(adjust().contains("gdprForgetMe"));
    }

    @Test
    public void theSplashLeavesOnceItsInterstitialHasLoadedAndOtherwiseRunsItsWholeProgress() throws Exception {
        // The agreement and a start count are stored up front, so this test never clicks the
        // consent button.
        SettingsStore.setPrivacyPolicyAgreed(app);
        UsageTracker.incrementStartTimes(app);
        // the config server lets the splash check for the ad from the start
        RemoteConfig.applyConfig(app, "{\"p_g_i_h\":0}");
        ApplicationYolo.initWidgetService(app);
        Robolectric.buildActivity(ActivityLaunch.class).setup();
        // The first splash opens ActivityMainNew within 4 s, because the loaded interstitial ends
        // its wait early.
        assertTrue(opensWithin(4000));

        // the ad SDK has not come up: nothing loads and the progress bar runs its 12 s
        AdSdkInitializer.initialized = false;
        InterstitialManager.getInstance().adInfoMap.clear();
        Robolectric.buildActivity(ActivityLaunch.class).setup();
        // Not within 11 s, but within 2 s more: the run ends between about 11 and 13 s of looper
        // time, matching the 12 s bar.
        assertFalse(opensWithin(11000));
        assertTrue(opensWithin(2000));
    }

    private boolean opensWithin(long millis) {
        for (long t = 0; t < millis; t += 16) {
            // getNextStartedActivity takes the intent off the queue, so the second splash cannot
            // be satisfied by the first one's start.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Any other started activity fails the test instead of counting as opening.
                assertEquals(ActivityMainNew.class.getName(), next.getComponent().getClassName());
                return true;
            }
            frames(16);
        }
        return false;
    }

    @Test
    public void aResultPageShowsItsInterstitialLogsPositionClickAndPaidValueThenRevealsTheResult() throws Exception {
        agreedStart();
        ActivityCpuCooler page = resultPage();
        View header = page.findViewById(R.id.header);
        // await rather than idle, because showing the ad and revealing the header involve work on
        // other threads.
        await(() -> header.getVisibility() == View.VISIBLE);
        assertEquals("IAD_CC", InterstitialManager.currentPosition);
        List<String> events = firebase();
        assertTrue(events.contains("IAD_CC"));
        assertTrue(events.contains("ALL_I_1"));

        // a tap on the ad, as the SDK reports it to the manager's listener
        InterstitialManager.getInstance().new AdListener(page, AdSdkInitializer.interstitialAdUnit, null, null).onAdClicked();
        // Both events reach the analytics server over HTTP from a background thread, hence the
        // await.
        await(() -> analyticsParams("PP", "fmt", "Int") != null && analyticsParams("C_I", "pos", "IAD_CC") != null);
        JSONObject paid = analyticsParams("PP", "fmt", "Int");
        // The paid value in USD is 0.001, compared with a tolerance of 1e-6.
        assertEquals(0.001, paid.getDouble("vl"), 1e-6);
        assertEquals("USD", paid.getString("cd"));
        assertEquals("gg", paid.getString("ntwk"));
        assertEquals("IAD_CC", paid.getString("pos"));
    }

    @Test
    public void withNoInterstitialTheResultPageGoesOnAtOnce() throws Exception {
        // Unlike agreedStart, initWidgetService is not called here.
        ApplicationYolo.acceptAgreement(app);
        ActivityCpuCooler page = resultPage();
        View header = page.findViewById(R.id.header);
        await(() -> header.getVisibility() == View.VISIBLE);
        assertEquals("IAD_CC", InterstitialManager.currentPosition);
        // No show was logged and lastShowTime is still 0, so the page went on without an
        // interstitial.
        assertFalse(firebase().contains("IAD_CC"));
        assertEquals(0, InterstitialManager.lastShowTime);
    }

    @Test
    public void oneInterstitialIsLoadedPerUnitShownOnceAndDroppedThirtyMinutesAfterLoading() {
        agreedStart();
        InterstitialManager ads = InterstitialManager.getInstance();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Two loads before idle and a third after one has finished produce a single IAD_L_S, so a
        // load that is in progress or done is not repeated.
        ads.loadAd(page);
        ads.loadAd(page);
        idle();
        ads.loadAd(page);
        idle();
        assertEquals(1, count(firebase(), "IAD_L_S"));

        InterstitialManager.AdInfo loaded = ads.adInfoMap.get(AdSdkInitializer.interstitialAdUnit);
        // Moves loadTime 29 minutes back, still inside the 30 minute life.
        loaded.loadTime -= 29 * 60 * 1000L;
        assertTrue(ads.isLoaded());
        // One more minute makes it 30 minutes old, and show then treats the ad as expired.
        loaded.loadTime -= 60 * 1000L;
        boolean[] cameBack = {false};
        ads.show(page, "IAD_BF", () -> cameBack[0] = true);
        // The callback already ran inside show, before any idle: with an expired ad the page goes
        // straight on.
        assertTrue(cameBack[0]);
        idle();
        assertFalse(firebase().contains("IAD_BF"));
        assertTrue(ads.adInfoMap.isEmpty());

        ads.loadAd(page);
        idle();
        cameBack[0] = false;
        ads.show(page, "IAD_BF", () -> cameBack[0] = true);
        // With a live ad, show returns before the callback, which runs on idle once the ad is
        // done.
        assertFalse(cameBack[0]);
        idle();
        assertTrue(cameBack[0]);
        assertEquals(1, count(firebase(), "IAD_BF"));
        // Nothing is loaded after one show, so each ad is shown only once.
        assertFalse(ads.isLoaded());
    }

    @Test
    public void paidValuesAddUpPerThresholdAndEachIsReportedOnceReachedThenStartsOver() {
        agreedStart();
        InterstitialManager ads = InterstitialManager.getInstance();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // each stand-in ad pays 1000 micros: 0.001 USD
        for (int shown = 1; shown <= 20; shown++) {
            ads.loadAd(page);
            idle();
            ads.show(page, "IAD_BF", null);
            idle();
            // After 9 shows the T10 threshold has not been reached.
            if (shown == 9) {
                assertFalse(firebase().contains("T10"));
            }
        }
        List<String> events = firebase();
        // Over 20 shows, T10 is reached at 10 and again at 20 after starting over, T15 once at 15
        // (30 is never reached), and T20 once at 20.
        assertEquals(2, count(events, "T10"));
        assertEquals(1, count(events, "T15"));
        assertEquals(1, count(events, "T20"));
    }

    @Test
    public void theResultOverlayShowsBeforeTheInterstitialOnlyInItsInstallWindowAndForTheConfiguredNetwork() throws Exception {
        // the config server turns the result overlay on for the network that serves (the stand-in's is AdMob)
        RemoteConfig.applyConfig(app, "{\"r_s_l_b_i\":true,\"t_i_l_n\":\"gg\"}");
        agreedStart();
        ActivityCpuCooler page = resultPage();
        View overlay = page.findViewById(R.id.shake_layout);
        // The overlay appears before any interstitial show is logged.
        await(() -> overlay.getVisibility() == View.VISIBLE);
        assertFalse(firebase().contains("IAD_CC"));
        // About 1.1 s later (69 steps, 1104 ms) the overlay is gone, and the interstitial has been
        // shown and the header revealed.
        frames(1100);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(firebase().contains("IAD_CC"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.header).getVisibility());

        // A fresh ad, so the refusals below come from the install window and the network list, not
        // from a missing ad.
        InterstitialManager.getInstance().loadAd(page);
        idle();
        int[] wentOn = {0};
        // installed three days ago: past the 48 h window
        UsageTracker.installTime = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        // A refusal returns null and calls the callback at once, which wentOn counts.
        assertNull(ShakeAnimator.tryShow(page, ShakeAnimator.AdPlacement.Result, overlay, () -> wentOn[0]++));
        // 47 h is inside the window, but the network list lacks gg, so the overlay is still
        // refused.
        UsageTracker.installTime = System.currentTimeMillis() - 47 * 3600 * 1000L;
        RemoteConfig.applyConfig(app, "{\"t_i_l_n\":\"fb,al\"}");
        assertNull(ShakeAnimator.tryShow(page, ShakeAnimator.AdPlacement.Result, overlay, () -> wentOn[0]++));
        // Two refusals, two immediate callbacks.
        assertEquals(2, wentOn[0]);
        assertEquals(View.GONE, overlay.getVisibility());
        RemoteConfig.applyConfig(app, "{\"t_i_l_n\":\"fb,gg\"}");
        // With gg in the list and within 48 h, tryShow returns non-null and the overlay shows.
        assertNotNull(ShakeAnimator.tryShow(page, ShakeAnimator.AdPlacement.Result, overlay, () -> wentOn[0]++));
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void adjustGetsTheAppTokenTheOrganicInstallReachesRegistrationAndResultsAndRetentionAreTracked() throws Exception {
        // Here the consent click itself starts the SDKs, without agreedStart.
        ActivityLaunch splash = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        splash.findViewById(R.id.continue_btn).performClick();
        idle();
        assertTrue(adjust().contains("onCreate production"));
        // Registration is sent from a background thread; this waits for a body whose ntwk is
        // Organic.
        await(() -> {
            for (JSONObject body : received("/registration")) {
                if ("Organic".equals(body.optString("ntwk"))) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(adjust().contains("onResume"));

        // a clean of a just-installed app's APK a day and a half after install
        UsageTracker.installTime = System.currentTimeMillis() - 36 * 3600 * 1000L;
        Intent clean = new Intent(app, ActivityApkCleanResult.class).putExtra(ActivityApkCleanResult.EXTRA_CONFIRMED, true);
        Robolectric.buildActivity(ActivityApkCleanResult.class, clean).setup();
        // FNS_AR is logged after the clean's file work, hence the await; the same event is also
        // tracked through Adjust with its token.
        await(() -> firebase().contains("FNS_AR"));
        assertTrue(adjust().contains("trackEvent ADJUST_EVENT_TOKEN_FNS_AR"));
        assertEquals(1, count(firebase(), "RTT_2"));
        // A second clean logs FNS_AR again, but RTT_2 stays at one, so that event is sent only
        // once.
        Robolectric.buildActivity(ActivityApkCleanResult.class, clean).setup();
        await(() -> count(firebase(), "FNS_AR") == 2);
        assertEquals(1, count(firebase(), "RTT_2"));
    }
}

/*
 * Tests the jobs that post to or fetch from the servers: feedback, privacy request, registration,
 * analytics batches, crash reports, remote config and update config, plus the prompts the update
 * config drives. setUp writes empty JSON objects into the config and update files and starts a
 * LocalServer on a free port that serves them. It then saves ServerUrls and points them at that
 * server, resets the app's statics and records the HttpClient threads already alive. Requests run
 * on HttpClient threads and call back on the main looper, so tests wait with await, awaitAdvancing
 * or settle before reading what the server received on each path. tearDown stops the server,
 * restores the URLs and resets the statics again.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.LoopJobService;
import com.jalnotec.pkgname.update.ActivityNotifUpdate;
import com.jalnotec.pkgname.update.AppStyleFullScreen;
import com.jalnotec.pkgname.update.IOSUpdateDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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
import org.robolectric.shadows.ShadowContextWrapper;
import org.robolectric.shadows.ShadowToast;

import ads.manager.AdSdkInitializer;
import ads.manager.BackScene;
import ads.manager.InterstitialManager;
import analytics.CrashHandler;
import analytics.EventTracker;
import analytics.InstallRegistry;
import analytics.ServerUrls;
import app.config.RemoteConfig;
import app.config.UpdateConfig;
import app.prefs.SettingsStore;
import app.update.prompt.UpdateDialogHelper;
import server.LocalServer;

/**
 * The jobs that talk to the app's servers, run against the local server stand-in (stubs/server) on 127.0.0.1:
 * ServerUrls is pointed at it as a run would point it.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * Holds the served config and update files and the server's data folder; JUnit removes it
     * after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private LocalServer server;
    private File configFile;
    private File updateFile;
    private String[] savedUrls;
    /**
     * HttpClient threads alive before the test began. settle treats only threads outside this set
     * as requests of this test.
     */
    private final Set<Thread> earlierThreads = new HashSet<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        configFile = tmp.newFile("config.json");
        updateFile = tmp.newFile("update.json");
        // Empty objects give the server something to serve until a test writes its own config.
        write(configFile, "{}");
        write(updateFile, "{}");
        server = new LocalServer(0, tmp.newFolder("data"), configFile, updateFile).start();
        savedUrls = urls();
        pointAt("http://127.0.0.1:" + server.getPort());
        resetState(app);
        earlierThreads.addAll(httpThreads());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        restore(savedUrls);
        resetState(app);   // leaves no fetched value behind for the next test
    }

    @Test
    public void feedbackPostsDeviceInfoWithContactAndTextThenThanksAndCloses() throws Exception {
        ActivityFeedback page = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        // The spaces around the contact are trimmed before posting, as the assert on contact
        // shows.
        page.binding.feedbackContactEdit.setText(" someone@example.com ");
        page.binding.feedbackContentEdit.setText("The scan is slow");
        page.binding.submitButton.performClick();
        // The loading view shows at once. The page finishes only after the server answers, which
        // await(page::isFinishing) waits for.
        assertEquals(View.VISIBLE, page.binding.loading.getVisibility());

        await(page::isFinishing);
        // received lists the bodies posted to the path; get(0) is the first.
        JSONObject body = new JSONObject(received("/fb").get(0));
        assertEquals("someone@example.com", body.getString("contact"));
        assertEquals("The scan is slow", body.getString("detail"));
        assertTrue(body.has("uuid") && body.has("osv"));
        assertEquals(View.GONE, page.binding.loading.getVisibility());
        assertEquals(app.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRefusesEmptyOrInvalidInputAndNoNetwork() throws Exception {
        ActivityFeedback page = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        // Each submit is refused before any request: an empty contact, a contact that is neither a
        // mail address nor a number, then a blank description. A phone number passes the contact
        // check.
        submit(page, "", "The scan is slow");
        assertEquals(app.getString(R.string.feedback_invalid_contact), ShadowToast.getTextOfLatestToast());
        submit(page, "my name", "The scan is slow");
        assertEquals(app.getString(R.string.feedback_invalid_contact), ShadowToast.getTextOfLatestToast());
        submit(page, "+1 650 555 0100", "   ");
        assertEquals(app.getString(R.string.feedback_invalid_description), ShadowToast.getTextOfLatestToast());
        // A null active network makes the device report no connection, so the last, otherwise
        // valid, submit is refused too.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        submit(page, "+1 650 555 0100", "The scan is slow");
        assertEquals(app.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());

        // settle waits out any request threads this test started, so an empty /fb list is not just
        // a post still in flight.
        settle();
        assertTrue(received("/fb").isEmpty());
        assertEquals(View.GONE, page.binding.loading.getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void privacyPolicyPageLoadsPolicyUrlWithJavaScriptAndProgress() {
        ActivityPrivacyAll menu = Robolectric.buildActivity(ActivityPrivacyAll.class).setup().get();
        menu.findViewById(R.id.setting_item_privacy_all_policy).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityPrivacyPolicy.class.getName(), next.getComponent().getClassName());

        ActivityPrivacyPolicy page = Robolectric.buildActivity(ActivityPrivacyPolicy.class, next).setup().get();
        assertEquals(app.getString(R.string.privacy_url), shadowOf(page.binding.webView).getLastLoadedUrl());
        assertTrue(page.binding.webView.getSettings().getJavaScriptEnabled());
        // The progress view is still visible because Robolectric's web view never finishes
        // loading.
        assertEquals(View.VISIBLE, page.binding.progress.getVisibility());
    }

    @Test
    public void privacyRequestStoresRequestAppliesConsentAndPosts() throws Exception {
        ActivityPrivacyAll menu = Robolectric.buildActivity(ActivityPrivacyAll.class).setup().get();
        menu.findViewById(R.id.setting_item_privacy_all_request).performClick();
        ActivityRequest page = Robolectric.buildActivity(ActivityRequest.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        // "nobody" is not a valid contact, so nothing is stored.
        page.binding.contactEdit.setText("nobody");
        page.binding.submitButton.performClick();
        assertEquals(app.getString(R.string.feedback_invalid_contact), ShadowToast.getTextOfLatestToast());
        assertFalse(SettingsStore.isPrivacyRequested(app));

        page.binding.contactEdit.setText("someone@example.com");
        page.binding.contentEdit.setText("Delete my data");
        page.binding.submitButton.performClick();
        // The request flag and the consent preference are stored on submit, before the post
        // answers; only the thanks toast has to be awaited.
        assertTrue(SettingsStore.isPrivacyRequested(app));
        assertEquals("false", app.getSharedPreferences("unityads-metadata", 0).getString("gdpr.consent", null));
        await(() -> app.getString(R.string.feedback_thanks).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject body = new JSONObject(received("/fb").get(0));
        assertEquals("someone@example.com", body.getString("contact"));
        assertEquals("Delete my data", body.getString("detail"));
        assertTrue(body.getBoolean("lmt"));
        assertEquals(View.GONE, page.binding.loading.getVisibility());
    }

    @Test
    public void registrationIsSentOnEachStartUntilTheServerAnswersThenNoMore() throws Exception {
        // Kept so the live URL can be restored partway through the test.
        String live = ServerUrls.REGISTRATION_URL;
        // deadUrl gives a port where nothing listens, so the first launch's registration fails and
        // Key_Registered stays false.
        ServerUrls.REGISTRATION_URL = deadUrl("/registration");
        ActivityLaunch.privacyAgreed = true;
        ActivityLaunch first = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        first.findViewById(R.id.continue_btn).performClick();
        // awaitAdvancing is needed because the launch screen moves on only after timed steps;
        // peekNextStartedActivity leaves the intent in the queue.
        awaitAdvancing(() -> shadowOf(first).peekNextStartedActivity() != null);
        settle();
        SharedPreferences ids = app.getSharedPreferences("File_Name_UUID", 0);
        assertFalse(ids.getBoolean("Key_Registered", false));

        ServerUrls.REGISTRATION_URL = live;
        // The second start, with the live URL, registers and sets Key_Registered. The third start
        // sends nothing, so /registration holds exactly one body.
        Robolectric.buildActivity(ActivityLaunch.class).setup();
        awaitAdvancing(() -> ids.getBoolean("Key_Registered", false));
        JSONObject body = new JSONObject(received("/registration").get(0));
        assertEquals(InstallRegistry.getInstance().getUuid(app), body.getString("uuid"));

        ActivityLaunch third = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        awaitAdvancing(() -> shadowOf(third).peekNextStartedActivity() != null);
        settle();
        assertEquals(1, received("/registration").size());
    }

    @Test
    public void analyticsSendsBatchesOfFiveImmediateEventsAtOnceAndTheRestOnBackground() throws Exception {
        Robolectric.buildActivity(ActivityPrivacyAll.class).setup();
        EventTracker tracker = EventTracker.getInstance();
        // Starts from an empty queue, so only this test's events count toward a batch.
        EventTracker.pendingEvents = new JSONArray();
        // Four app events stay queued: nothing is posted until a fifth fills a batch.
        for (int i = 1; i <= 4; i++) {
            tracker.logEventForApp("T_Q" + i);
        }
        settle();
        assertNull(analyticsBody("T_Q1"));

        // T_Q5 completes a batch of five, posted at once. C_I, logged with logEvent, is posted
        // alone. T_Q6 waits in the queue until onStop sends the rest.
        tracker.logEventForApp("T_Q5");
        tracker.logEvent(app, "C_I");
        tracker.logEventForApp("T_Q6");
        // The whole app goes to the background.
        LifeCycleManager.instance.onStop();
        await(() -> analyticsBody("T_Q1") != null && analyticsBody("T_Q6") != null && analyticsBody("C_I") != null);

        // The batch keeps the order the events were logged in.
        JSONArray batch = analyticsBody("T_Q1").getJSONArray("eventNames");
        assertEquals(5, batch.length());
        for (int i = 0; i < 5; i++) {
            assertEquals("T_Q" + (i + 1), batch.getJSONObject(i).getString("eventName"));
        }
        assertEquals("C_I", analyticsBody("C_I").getString("eventName"));
        assertEquals(0, EventTracker.pendingEvents.length());
    }

    @Test
    public void uncaughtExceptionIsPostedAsCrashReport() throws Exception {
        // nanoTime makes the message unique to this run.
        String message = "disk gone " + System.nanoTime();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e)); // stands for the platform's handler
        // init runs after the test handler is set, so that handler is the one the crash is passed
        // on to.
        CrashHandler.getInstance().init(app);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        // finally restores the real default handler even when join is interrupted.
        try {
            worker.start();
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        // the handler that was there before still gets the crash, so the process ends as it would have
        assertEquals(message, passedOn.get(0).getMessage());

        await(() -> !received("/crash").isEmpty());
        JSONObject body = new JSONObject(received("/crash").get(0));
        // The report starts with the throwable's toString: the class name, a colon, then the
        // message.
        assertTrue(body.getString("crash").startsWith("java.lang.IllegalStateException: " + message));
        assertTrue(body.has("uuid"));
    }

    @Test
    public void remoteConfigIsFetchedOnStartAndServedByTheGetters() throws Exception {
        // The three getters below read these keys: heartbeat interval, tip label name and heads-up
        // flag.
        write(configFile, "{\"p_g_i_h\": 5000, \"t_i_l_n\": \"gg,fb\", \"n_n_e_hu\": false}");
        ApplicationYolo.acceptAgreement(app);
        Robolectric.buildActivity(ActivityPrivacyAll.class).setup();
        // lastConfigFetchTime leaves 0 once a fetched config has been stored.
        await(() -> RemoteConfig.lastConfigFetchTime != 0);

        assertEquals(5000, RemoteConfig.getHeartbeatInterval(app));
        assertEquals("gg,fb", RemoteConfig.getTipLabelName(app));
        assertFalse(RemoteConfig.getNormalNotifyHeadsUpEnabled(app));
        // The fetched value is also written to RemoteConfig.PREF_FILE, not only held in statics.
        assertEquals(5000, app.getSharedPreferences(RemoteConfig.PREF_FILE, 0).getLong("p_g_i_h", 0));

        // Another start within the hour asks nothing.
        Robolectric.buildActivity(ActivityPrivacyAll.class).setup();
        settle();
        // One request in total: the second start within the hour asked nothing.
        assertEquals(1, received("/config").size());
    }

    @Test
    public void updateConfigFromServerShowsPromptOnResultPageWhoseButtonOpensTheLink() throws Exception {
        // A link on the local server, so the opened address can be compared exactly.
        String link = server.url("/download");
        // fetched before the page opens: the page's own start asks too, but may get its answer after its animation ended
        fetchUpdate(new JSONObject().put("conf_v", 3).put("tgt_tp", 2).put("pop_en", true).put("pop_lk", link)
                .put("pop_tte", "New version").put("pop_anz_rate", 0).put("pop_ape_rate", 1)
                .put("pop_ntv_img_rate", 0).put("pop_ntv_rate", 0).put("pop_ful_rate", 0));
        ActivityApkCleanResult result = openResultPage();

        // awaitStarted moves the clock until the result page starts the prompt, which is then
        // built from that intent.
        IOSUpdateDialog prompt = Robolectric.buildActivity(IOSUpdateDialog.class,
                awaitStarted(result, IOSUpdateDialog.class)).setup().get();
        assertEquals("New version", ((TextView) prompt.findViewById(R.id.update_title)).getText().toString());
        prompt.findViewById(R.id.update_positive).performClick();
        Intent browser = shadowOf(prompt).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
        // The positive button opens the link with ACTION_VIEW and closes the prompt. UP_IOS_CLK
        // may be queued or already sent, and awaitLogged accepts either.
        assertTrue(prompt.isFinishing());
        awaitLogged("UP_IOS_CLK");
    }

    @Test
    public void updatePromptKeepsToItsRatesCloseGapAndHourlyLimit() throws Exception {
        // Only the full-screen rate is nonzero, so the prompt is AppStyleFullScreen.
        // pop_sw_lmt_times of 2 is the hourly cap the last assert hits.
        fetchUpdate(new JSONObject().put("conf_v", 5).put("tgt_tp", 2).put("pop_en", true)
                .put("pop_lk", "com.example.newer.app").put("pop_anz_rate", 0).put("pop_ape_rate", 0)
                .put("pop_ntv_img_rate", 0).put("pop_ntv_rate", 0).put("pop_ful_rate", 3)
                .put("pop_sw_lmt_times", 2));
        Activity host = Robolectric.buildActivity(ActivityPrivacyAll.class).setup().get();

        // tryShowDialog returns whether it started a prompt.
        assertTrue(UpdateDialogHelper.tryShowDialog(host, false));
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(AppStyleFullScreen.class.getName(), shown.getComponent().getClassName());
        AppStyleFullScreen prompt = Robolectric.buildActivity(AppStyleFullScreen.class, shown).setup().get();
        prompt.findViewById(R.id.update_negative).performClick();
        assertTrue(prompt.isFinishing());
        assertFalse(UpdateDialogHelper.tryShowDialog(host, true));   // closed less than pop_mi_itv_secs ago
        assertFalse(UpdateDialogHelper.tryShowDialog(host, false));  // a prompt was just on screen

        // Clearing lastActionTime lifts the gap after closing, so the second show within the hour
        // succeeds and the third is refused.
        UpdateDialogHelper.lastActionTime = 0;
        assertTrue(UpdateDialogHelper.tryShowDialog(host, false));
        assertFalse(UpdateDialogHelper.tryShowDialog(host, false));  // two an hour
    }

    @Test
    public void updateNotificationOpensActivityNotifUpdateWhichOpensTheStore() throws Exception {
        fetchUpdate(new JSONObject().put("conf_v", 4).put("tgt_tp", 2).put("ntf_en", true)
                .put("ntf_lk", "com.example.newer.app").put("ntf_tte", "Update ready"));
        // onStartJob(null) runs one pass of the loop job, which posts the update notification with
        // id 40001.
        Robolectric.setupService(LoopJobService.class).onStartJob(null);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(40001);
        assertEquals("Update ready", notification.extras.getString(Notification.EXTRA_TITLE));
        // Applying the notification's RemoteViews to a FrameLayout gives real views whose button
        // click starts an activity on the app's shadow.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        content.findViewById(R.id.notify_button).performClick();
        // nextStarted skips any other started activities until it reaches ActivityNotifUpdate.
        Intent open = nextStarted(shadowOf(app), ActivityNotifUpdate.class);
        assertNotNull(open);

        ActivityNotifUpdate page = Robolectric.buildActivity(ActivityNotifUpdate.class, open).setup().get();
        Intent store = shadowOf(app).getNextStartedActivity();
        // The store URI carries the package, plus a referrer built from the notification tag and
        // config version 4.
        assertEquals("market://details?id=com.example.newer.app&referrer=utm_source%3DUP_NOTI_4", store.getDataString());
        // The page cancels the notification and finishes itself.
        assertNull(shadowOf(manager).getNotification(40001));
        assertTrue(page.isFinishing());
        awaitLogged("UP_NOTI_CLK");
    }

    @Test
    public void selfRecommendShownFromResultPageAtItsRateOpensTheStore() throws Exception {
        // The config sets only the version and the recommendation rate.
        fetchUpdate(new JSONObject().put("conf_v", 2).put("self_recommend_rate", 100));
        ActivityApkCleanResult result = openResultPage();

        ActivitySelfRecommend page = Robolectric.buildActivity(ActivitySelfRecommend.class,
                awaitStarted(result, ActivitySelfRecommend.class)).setup().get();
        page.findViewById(R.id.update_positive).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertTrue(store.getDataString().startsWith("market://details?id=" + ActivitySelfRecommend.getTargetPackage() + "&"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void selfRecommendNotShownWhenTargetIsInstalled() throws Exception {
        fetchUpdate(new JSONObject().put("conf_v", 2).put("self_recommend_rate", 100));
        PackageInfo target = new PackageInfo();
        target.packageName = ActivitySelfRecommend.getTargetPackage();
        shadowOf(app.getPackageManager()).installPackage(target);
        // Starts from None, so the wait below can see the result page reach Func_Back without
        // starting a recommendation.
        ActivityMainNew.scanStatus = BackScene.None;
        ActivityApkCleanResult result = openResultPage();

        awaitAdvancing(() -> ActivityMainNew.scanStatus == BackScene.Func_Back);
        // Null means no ActivitySelfRecommend was among the started activities.
        assertNull(nextStarted(shadowOf(result), ActivitySelfRecommend.class));
    }

    // ---- helpers, also used by app.config.RemoteConfigTest ----

    /** The app keeps this state in statics, which outlive one test's Application in Robolectric. */
    public static void resetState(Context app) throws Exception {
        RemoteConfig.preferences = null;
        RemoteConfig.lastRequestTime = 0;
        RemoteConfig.lastConfigFetchTime = 0;
        // Reflection sets every public static RemoteConfig field whose name ends in "Loaded" to
        // false, however many such fields there are.
        for (Field field : RemoteConfig.class.getFields()) {
            if (field.getName().endsWith("Loaded")) {
                field.setBoolean(null, false);
            }
        }
        // Re-reads this Application's FILE_UPDATE preferences and empties the cache, so values
        // from an earlier test's file are gone.
        UpdateConfig update = UpdateConfig.init(app);
        update.preferences = app.getSharedPreferences("FILE_UPDATE", 0);
        update.prefCache.clear();
        UpdateConfig.lastUpdateRequestTime = 0;
        UpdateConfig.lastUpdateResponseTime = 0;
        UpdateDialogHelper.prefs = null;
        UpdateDialogHelper.showTimes.clear();
        UpdateDialogHelper.lastActionTime = 0;
        InstallRegistry registry = InstallRegistry.getInstance();
        registry.registered = false;
        registry.registrationChecked = false;
        registry.prefs = null;
        EventTracker.pendingEvents = new JSONArray();
        ApplicationYolo.agreed = false;
        ActivityResult.lastSelfRecommendTime = -1;
        // No interstitial is ready (after one, the result page shows neither prompt nor recommendation): the ad
        // SDK start that this Application posted runs first, then is undone.
        shadowOf(Looper.getMainLooper()).idle();
        AdSdkInitializer.initialized = false;
        InterstitialManager.getInstance().adInfoMap.clear();
    }

    public static void pointAt(String base) {
        ServerUrls.REGISTRATION_URL = base + "/registration";
        ServerUrls.ANALYTICS_URL = base + "/analytics";
        ServerUrls.CRASH_URL = base + "/crash";
        ServerUrls.FB_URL = base + "/fb";
        ServerUrls.CONFIG_URL = base + "/config";
        ServerUrls.UPDATE_URL = base + "/update";
    }

    /**
     * restore reads these back by the same indices, 0 to 5, so the order must match.
     */
    public static String[] urls() {
        return new String[]{ServerUrls.REGISTRATION_URL, ServerUrls.ANALYTICS_URL, ServerUrls.CRASH_URL,
                ServerUrls.FB_URL, ServerUrls.CONFIG_URL, ServerUrls.UPDATE_URL};
    }

    public static void restore(String[] urls) {
        ServerUrls.REGISTRATION_URL = urls[0];
        ServerUrls.ANALYTICS_URL = urls[1];
        ServerUrls.CRASH_URL = urls[2];
        ServerUrls.FB_URL = urls[3];
        ServerUrls.CONFIG_URL = urls[4];
        ServerUrls.UPDATE_URL = urls[5];
    }

    /** An address on this machine where nothing listens any more. */
    public static String deadUrl(String path) throws IOException {
        // Port 0 picks a free port. Stopping the server at once leaves a URL whose connections
        // fail.
        LocalServer gone = new LocalServer(0, Files.createTempDirectory("gone").toFile(), null, null).start();
        gone.stop();
        return gone.url(path);
    }

    public static void write(File file, String json) throws IOException {
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper (where HttpClient calls back) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // idle runs only tasks already due and never moves the clock, unlike awaitAdvancing; the
        // deadline is 10 s of wall time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** As await, also moving the clock so animations and delayed steps run. */
    public static void awaitAdvancing(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            // Each turn moves the looper clock 50 ms, so a step delayed by 3 s runs after about 60
            // turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(2);
        }
    }

    public static Set<Thread> httpThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Request threads are recognised only by the name "HttpClient".
            if ("HttpClient".equals(thread.getName())) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Waits until every request this test started has ended and its answer was handled. */
    private void settle() throws InterruptedException {
        // Done when every live HttpClient thread was already alive at setUp, so this test's
        // request threads have ended. The final idle runs the callbacks they posted.
        await(() -> earlierThreads.containsAll(httpThreads()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> received(String path) {
        try {
            // Wraps the checked IOException so received can be called inside lambdas.
            return server.received(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void submit(ActivityFeedback page, String contact, String text) {
        page.binding.feedbackContactEdit.setText(contact);
        page.binding.feedbackContentEdit.setText(text);
        page.binding.submitButton.performClick();
    }

    /** The analytics post holding the event, as a batch entry or as an immediate event. */
    private JSONObject analyticsBody(String event) {
        // Checks both body shapes: a single event in eventName, and a batch in the eventNames
        // array.
        for (String text : received("/analytics")) {
            try {
                JSONObject body = new JSONObject(text);
                if (event.equals(body.optString("eventName"))) {
                    return body;
                }
                JSONArray names = body.optJSONArray("eventNames");
                for (int i = 0; names != null && i < names.length(); i++) {
                    if (event.equals(names.getJSONObject(i).getString("eventName"))) {
                        return body;
                    }
                }
            } catch (Exception e) {
                // A body that is not valid JSON fails the test.
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** The event is queued, or already went out in a batch. */
    private void awaitLogged(String event) throws InterruptedException {
        // The quotes prevent a partial match: "UP_NOTI" alone would not match "UP_NOTI_CLK" in the
        // queue's JSON text.
        await(() -> EventTracker.pendingEvents.toString().contains("\"" + event + "\"") || analyticsBody(event) != null);
    }

    private void fetchUpdate(JSONObject config) throws Exception {
        write(updateFile, config.toString());
        ApplicationYolo.acceptAgreement(app);
        // checkUpdate asks the server. The answer is stored once the config version equals the
        // conf_v written, or 0 when it is missing.
        UpdateConfig.init(app).checkUpdate();
        await(() -> UpdateConfig.init(app).getConfigVersion() == config.optInt("conf_v"));
    }

    private ActivityApkCleanResult openResultPage() {
        // Opened with EXTRA_CONFIRMED set to true.
        Intent intent = new Intent(app, ActivityApkCleanResult.class).putExtra(ActivityApkCleanResult.EXTRA_CONFIRMED, true);
        return Robolectric.buildActivity(ActivityApkCleanResult.class, intent).setup().get();
    }

    private static Intent nextStarted(ShadowContextWrapper from, Class<?> cls) {
        Intent intent;
        // Drains the queue, discarding intents of other classes. An intent without a component,
        // such as an implicit one, is skipped too.
        while ((intent = from.getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    private static Intent awaitStarted(Activity from, Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        // The one-element array carries the lambda's find out to the caller.
        awaitAdvancing(() -> (found[0] = nextStarted(shadowOf(from), cls)) != null);
        return found[0];
    }
}

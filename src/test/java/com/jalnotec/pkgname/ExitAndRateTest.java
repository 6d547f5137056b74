/*
 * Drives the home, exit, rating and helper screens with the Choreographer paused, so animations
 * and delayed work advance only through LaunchTest.frames. Each test runs against a LocalServer
 * whose address replaces the app's server URLs and is undone in tearDown. The exit screen shows at
 * most one card from CARDS, picked from the times stored in LastTimeStore; ago() backdates those
 * times to steer the choice. Activity starts pile up in the shadow application, so drain() empties
 * them before a step whose own start is then read.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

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
import org.robolectric.shadows.ShadowToast;

import ads.manager.NativeAdManager;
import app.cleaner.ShakeAnimator;
import app.prefs.LastTimeStore;
import app.prefs.UsageTracker;
import app.rating.RateController;
import com.jalnotec.pkgname.services.NotificationMonitorService;
import server.LocalServer;

/**
 * Leaving the app (Back on home, the exit screen, a page's own back), the rating prompt and its result-page card,
 * and the overlay and helper screens that notifications and settings open.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAndRateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every card the exit screen may show; visibleCard checks these and fails if more than one is
     * visible.
     */
    private static final int[] CARDS = {R.id.Card_Junk_Cleaner, R.id.Card_App_Scan, R.id.Card_Notif_Clean,
            R.id.Card_File_Scan, R.id.Card_Big_File};

    private Application app;
    private LocalServer server;
    private String[] savedUrls;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true);
        // LaunchTest.newProcess resets the static state a fresh process would have; the lines
        // after it clear further statics these screens share.
        LaunchTest.newProcess();
        ShakeAnimator.isShowing = false;
        NativeAdManager.getInstance().cache.clear();
        NativeAdManager.loadedListener = null;
        NotificationMonitorService.notifications.clear();
        // Port 0 lets the server take any free port; the folder comes from the TemporaryFolder
        // rule, so it is removed after each test.
        server = new LocalServer(0, tmp.newFolder("server"), null, null).start();
        // The previous URLs are kept so tearDown can put them back for later tests.
        savedUrls = LaunchTest.pointServersAt(server);
    }

    @After
    public void tearDown() {
        LaunchTest.restoreServers(savedUrls);
        server.stop();
    }

    /**
     * Opens home with the extra the launch screen passes, then runs 100 frames so its pages lay
     * out.
     */
    private ActivityController<ActivityMainNew> openHome() {
        Intent intent = new Intent(app, ActivityMainNew.class).putExtra("Extra_Open_From", "Open_From_Launch");
        ActivityController<ActivityMainNew> controller = Robolectric.buildActivity(ActivityMainNew.class, intent).setup();
        LaunchTest.frames(100);
        return controller;
    }

    /**
     * Reads started activities until none is left; the loop body is empty on purpose.
     */
    private static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened by the steps before
        }
    }

    private ActivityExit openExit() {
        ActivityExit exit = Robolectric.buildActivity(ActivityExit.class).setup().get();
        LaunchTest.frames(100);
        return exit;
    }

    /**
     * Returns the id of the one visible card, or 0 when none is shown.
     */
    private static int visibleCard(ActivityExit exit) {
        int shown = 0;
        for (int card : CARDS) {
            if (exit.findViewById(card).getVisibility() == View.VISIBLE) {
                assertEquals("more than one card", 0, shown);
                shown = card;
            }
        }
        return shown;
    }

    /**
     * Stores "minutes ago" as a millisecond timestamp; for example, ago("junk_cleaner", 4) stores
     * now − 240,000.
     */
    private void ago(String key, long minutes) {
        LastTimeStore.getPrefs(app).edit().putLong(key, System.currentTimeMillis() - minutes * 60000L).apply();
    }

    /**
     * Returns the resource id the drawable was created from, so star and face images are compared
     * by drawable id.
     */
    private static int star(ImageView star) {
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void backOnHomeOpensTheExitScreenWhereOkLeavesCancelReturnsAndTheCardOpensItsScreen() {
        // as the splash leaves it: the ad SDKs started
        ApplicationYolo.initWidgetService(app);
        ActivityMainNew home = openHome().get();
        // Drains what home started on its own, so the next started activity is the one the Back
        // key opens.
        drain();
        // A key-down Back on home starts ActivityExit and leaves home itself running.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent exitIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityExit.class.getName(), exitIntent.getComponent().getClassName());
        assertFalse(home.isFinishing());

        ActivityExit exit = Robolectric.buildActivity(ActivityExit.class, exitIntent).setup().get();
        LaunchTest.frames(100);
        // a fresh install has never cleaned junk: that card, and the native ad in its slot
        assertEquals(R.id.Card_Junk_Cleaner, visibleCard(exit));
        // The exit screen places one native ad view in adCard; OK removes it again as the screen
        // closes.
        assertEquals(1, exit.binding.adCard.getChildCount());
        exit.binding.okText.performClick();
        // OK moves the task to the back and finishes, while Cancel below only finishes.
        assertTrue(shadowOf(exit).isTaskMovedToBack());
        assertTrue(exit.isFinishing());
        assertEquals(0, exit.binding.adCard.getChildCount());

        ActivityExit stay = openExit();
        stay.binding.cancelText.performClick();
        assertTrue(stay.isFinishing());
        assertFalse(shadowOf(stay).isTaskMovedToBack());

        ActivityExit clean = openExit();
        clean.binding.btnJunkCleaner.performClick();
        Intent junk = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityJunkCleaner.class.getName(), junk.getComponent().getClassName());
        assertEquals("Open_From_Exit", junk.getStringExtra("Extra_Open_From"));
        assertTrue(clean.isFinishing());
    }

    @Test
    public void theExitCardIsTheFirstWhoseCooldownIsOverWithBigFilesLast() {
        // Junk cleaned 4 minutes ago hides its card, so App Scan, next in order, shows. Later, 6
        // minutes ago brings it back, so the junk cooldown lies between 4 and 6 minutes.
        ago("junk_cleaner", 4);
        ActivityExit exit = openExit();
        assertEquals(R.id.Card_App_Scan, visibleCard(exit));
        exit.binding.btnAppScan.performClick();
        assertEquals(ActivitySecurityApp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ago("scanapps", 9);
        // With notification access off, the notification card opens the usage-access screen tagged
        // "result".
        LaunchTest.notificationSettings(false);
        exit = openExit();
        assertEquals(R.id.Card_Notif_Clean, visibleCard(exit));
        exit.binding.btnBellaVo.performClick();
        Intent usage = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityNotificationUsage.class.getName(), usage.getComponent().getClassName());
        assertEquals("result", usage.getStringExtra("enter_tag"));

        // with access on, the cleaner waits for its cooldown and for something to clean
        LaunchTest.notificationSettings(true);
        exit = openExit();
        // Notifications were cleared in setUp, so there is nothing to clean and the notification
        // card is skipped.
        assertEquals(R.id.Card_File_Scan, visibleCard(exit));
        exit.binding.btnFileScan.performClick();
        assertEquals(ActivitySecurityFile.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A file scan 1 minute ago hides its card and leaves Big Files, the last card in the
        // order.
        ago("scanfiles", 1);
        exit = openExit();
        assertEquals(R.id.Card_Big_File, visibleCard(exit));
        exit.binding.btnBigFile.performClick();
        assertEquals(ActivityBigFile.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ago("junk_cleaner", 6);
        assertEquals(R.id.Card_Junk_Cleaner, visibleCard(openExit()));
    }

    @Test
    public void aPageClosedByItsBackArrowLandsOnHomeOnlyWhenItIsTheTaskRoot() {
        // An activity built on its own is the task root, so back opens home. The second click then
        // starts nothing more, as the null check after it shows.
        ActivityNotificationSetting fromNotification = Robolectric.buildActivity(ActivityNotificationSetting.class).setup().get();
        fromNotification.binding.commonTitle.back.performClick();
        fromNotification.binding.commonTitle.back.performClick();
        assertTrue(fromNotification.isFinishing());
        assertEquals(ActivityMainNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        ActivityNotificationSetting fromHome = Robolectric.buildActivity(ActivityNotificationSetting.class).setup().get();
        // When the page is not the task root, back only finishes it.
        shadowOf(fromHome).setIsTaskRoot(false);
        fromHome.binding.commonTitle.back.performClick();
        assertTrue(fromHome.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void homeOnASecondActiveDayAsksForARatingFiveStarsOpenTheStoreAndTheAskStops() {
        // A stored active-day count of 2 makes home start ActivityRate when it opens.
        UsageTracker.getPrefs(app).edit().putLong("key_active_days", 2).apply();
        ActivityController<ActivityMainNew> home = openHome();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityRate.class.getName(), ask.getComponent().getClassName());

        ActivityRate rate = Robolectric.buildActivity(ActivityRate.class, ask).setup().get();
        // Three stars fill stars 1–3 and show the unhappy face; five stars fill star 5 and switch
        // to the happy face.
        rate.findViewById(R.id.rate_rect_3).performClick();
        for (int i = 1; i <= 5; i++) {
            assertEquals("star " + i, i <= 3 ? R.drawable.rate_star_ok : R.drawable.rate_star_no, star(rate.starViews.get(i)));
        }
        assertEquals(R.drawable.rate_face_no, star(rate.faceView));
        rate.findViewById(R.id.rate_rect_5).performClick();
        assertEquals(R.drawable.rate_star_ok, star(rate.starViews.get(4)));
        assertEquals(R.drawable.rate_face_ok, star(rate.faceView));
        // Five stars open the store: an ACTION_VIEW market link whose id query is this package.
        rate.submitButton.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertEquals(app.getPackageName(), store.getData().getQueryParameter("id"));
        assertTrue(rate.isFinishing());

        // a day later home would ask again, had the user not rated
        RateController.getInstance().getPrefs(app).edit().putLong("last_show_time", 0).apply();
        // Pausing and resuming home runs its rating check again; the loop fails if any started
        // activity is ActivityRate.
        home.pause().resume();
        LaunchTest.frames(100);
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(ActivityRate.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void fewerStarsOpenFeedbackFromThePromptAndTheResultCardWhichThenStaysHidden() {
        ActivityRate rate = Robolectric.buildActivity(ActivityRate.class).setup().get();
        // Submitting before choosing a star only shows the RateFirst toast, and the prompt stays
        // open.
        rate.submitButton.performClick();
        assertEquals(app.getString(R.string.RateFirst), ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
        // Four stars send the user to feedback tagged Open_From_Pop instead of the store, and
        // still mark the app as rated.
        rate.findViewById(R.id.rate_rect_4).performClick();
        rate.submitButton.performClick();
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityFeedback.class.getName(), feedback.getComponent().getClassName());
        assertEquals("Open_From_Pop", feedback.getStringExtra("Extra_Open_From"));
        assertTrue(RateController.getInstance().isRated(app));

        // Clearing the rating prefs lets the cooler's result page show its rating card again.
        RateController.getInstance().getPrefs(app).edit().clear().apply();
        ActivityCpuCooler result = Robolectric.buildActivity(ActivityCpuCooler.class).setup().get();
        MemoryBoosterTest.idle(20);
        drain();
        View card = result.findViewById(R.id.Card_Rate);
        assertEquals(View.VISIBLE, card.getVisibility());
        // In the card, two stars fill star 2, leave star 3 empty and give star 5 the
        // rate_star_sign image.
        card.findViewById(R.id.rate_rect_2).performClick();
        assertEquals(R.drawable.rate_star_ok, star(card.findViewById(R.id.rate_star_2)));
        assertEquals(R.drawable.rate_star_no, star(card.findViewById(R.id.rate_star_3)));
        assertEquals(R.drawable.rate_star_sign, star(card.findViewById(R.id.rate_star_5)));
        // With two stars the card's button opens feedback tagged Open_From_Result and hides the
        // card. The next result page keeps the card hidden because the rating is now stored.
        card.findViewById(R.id.Btn_Rate).performClick();
        feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityFeedback.class.getName(), feedback.getComponent().getClassName());
        assertEquals("Open_From_Result", feedback.getStringExtra("Extra_Open_From"));
        assertEquals(View.GONE, card.getVisibility());

        ActivityCpuCooler again = Robolectric.buildActivity(ActivityCpuCooler.class).setup().get();
        MemoryBoosterTest.idle(20);
        assertEquals(View.GONE, again.findViewById(R.id.Card_Rate).getVisibility());
    }

    @Test
    public void theGuideClosesOnTouchAndTheHelperCancelsOnlyTheNotificationItsTagNames() {
        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class,
                new Intent(app, ActivityGuide.class).putExtra("title", "Turn it on")).setup().get();
        LaunchTest.frames(16);
        // A single ACTION_DOWN touch at (10, 10) is enough to close the guide.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(guide.isFinishing());

        // the junk and cooler reminders are up
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Two reminders are posted under ids 20001 and 20003 on the Channel_Id_Tools channel.
        manager.notify(20001, new Notification.Builder(app, "Channel_Id_Tools").setSmallIcon(R.mipmap.ic_launcher).build());
        manager.notify(20003, new Notification.Builder(app, "Channel_Id_Tools").setSmallIcon(R.mipmap.ic_launcher).build());
        // Without an enter_tag, ActivityHelper finishes at once and cancels nothing, so both
        // notifications remain.
        assertTrue(Robolectric.buildActivity(ActivityHelper.class).setup().get().isFinishing());
        assertEquals(2, shadowOf(manager).size());
        // With enter_tag "cpu_cooler", only notification 20003 is cancelled.
        Robolectric.buildActivity(ActivityHelper.class, new Intent(app, ActivityHelper.class)
                .putExtra("enter_tag", "cpu_cooler")).setup();
        assertEquals(1, shadowOf(manager).size());
        assertNull(shadowOf(manager).getNotification(20003));
    }
}

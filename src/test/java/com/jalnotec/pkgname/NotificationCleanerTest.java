/*
 * Tests the notification cleaner, its settings, the clean box and the access explainers, starting
 * from notifications posted to a real monitor service. Each post goes through the service, which
 * keeps entries in a static list and saves them; the shown code reads the clean box back under id
 * 30001. Screens are then built from that box's intent or from explicit intents, and the tests
 * tap, swipe and toggle as a user would. They check the static list, the saved items, the box and
 * the order of started activities. Background threads (Lottie loading, access polling) are waited
 * on by alternating real sleeps with main-looper idles.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.NotificationMonitorService;
import com.jalnotec.pkgname.services.NotificationMonitorTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.bellavo.NotificationCleaner;
import app.prefs.LastTimeStore;
import app.prefs.SettingsStore;

/**
 * Notification cleaner, its settings, the clean box and the access explainers, driven as a user does, on
 * notifications posted to the monitor service.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {

    /**
     * The application context, used for system services, settings and preferences.
     */
    private Context context;
    /**
     * A fresh service instance is built in each setUp, and every post goes through it.
     */
    private NotificationMonitorService service;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // statics outlive one test's application
        SettingsStore.prefs = null;
        // Both stores are cleared so they read the preferences of the current test's application.
        LastTimeStore.prefs = null;
        NotificationMonitorService.notifications.clear();
        // The monitor starts on, so posts are recorded by default; the settings test turns it off
        // through the screen.
        NotificationMonitorService.setMonitorEnabled(true);
        // androidx keeps the last listener setting it read; an unset one would not replace it
        setListenerAccess(false);
        // The service is built only after the statics are reset, so it starts from an empty list
        // and an enabled monitor.
        service = Robolectric.buildService(NotificationMonitorService.class).create().get();
    }

    @After
    public void tearDown() {
        // other tests' screens read the kept list
        NotificationMonitorService.notifications.clear();
    }

    private void post(String pkg, int id) {
        // The tests expect a post with id n to appear titled "Title n" and to fire action
        // "test.OPEN_n".
        NotificationMonitorTest.post(service, pkg, id, 0);
    }

    private static void idle() {
        // Runs only the tasks already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background threads are working meanwhile). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms real sleep, about ten seconds, so threads outside the looper
        // can progress before each idle.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // If the time runs out, the condition is checked once more so the test fails here.
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the last activity started is of the given class (started off the main thread). */
    private static void awaitStarted(Class<?> cls) throws InterruptedException {
        await(() -> {
            // Peeks rather than pops, so the intent stays queued for a later started() or
            // nextStarted().
            Intent last = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return last != null && last.getComponent() != null && last.getComponent().getClassName().equals(cls.getName());
        });
    }

    /**
     * Registers only a launcher activity, with no PackageInfo; a restored entry's tap is expected
     * to open this Main component.
     */
    private void installLauncherApp(String pkg) throws Exception {
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    private void setUsageAccess(int mode) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), mode);
    }

    private void setListenerAccess(boolean on) {
        // The setting holds the enabled listeners as flattened component names; an empty string
        // means no listener is enabled.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                on ? new ComponentName(context, NotificationMonitorService.class).flattenToString() : "");
    }

    private Notification cleanBox() {
        // Returns null once the clean box has been cancelled.
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(30001);
    }

    /** Opens the cleaner the way the user does: a tap on the clean box notification. */
    private ActivityNotificationCleaner openFromCleanBox() throws InterruptedException {
        // getSavedIntent recovers the intent inside the box's PendingIntent, so the activity gets
        // the same extras a real tap would give it.
        Intent intent = shadowOf(cleanBox().contentIntent).getSavedIntent();
        ActivityNotificationCleaner activity =
                Robolectric.buildActivity(ActivityNotificationCleaner.class, intent).setup().visible().get();
        await(() -> activity.binding.lottieAnimationView.getComposition() != null);   // Lottie loads it on its own thread
        // Runs the main-thread work posted once the composition arrived.
        idle();
        return activity;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activities started since the last call, in the order they were started. */
    private static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = nextStarted()) != null; ) {
            // Popping yields the newest intent first, so each one is inserted at the front to
            // restore start order; action-only intents, such as system settings screens, are named
            // by their action.
            names.add(0, i.getComponent() != null ? i.getComponent().getClassName() : i.getAction());
        }
        return names;
    }

    /** Drags the list's first row sideways by dx, as a finger does on the screen. */
    private static void swipe(ListView list, float dx) {
        View row = list.getChildAt(0);
        // The touch starts a tenth of the way across the row, so a rightward drag stays inside the
        // row.
        float x = row.getWidth() / 10f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves 20 ms apart, then a lift, make the list see a continuous drag rather than a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Half a second of looper time lets the row's slide and removal finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void cleanBoxShowsSevenIconsAndTheCountAndOpensTheCleaner() throws Exception {
        // Eight apps plus a second post from app1 make nine notifications from eight packages, one
        // package more than the seven icon slots.
        for (int i = 1; i <= 8; i++) {
            post("com.example.app" + i, i);
        }
        post("com.example.app1", 9);

        Notification box = cleanBox();
        // Inflates the box's RemoteViews so its icons and text can be read as views.
        View view = box.bigContentView.apply(context, new FrameLayout(context));
        int[] icons = {R.id.notif_icon1, R.id.notif_icon2, R.id.notif_icon3, R.id.notif_icon4,
                R.id.notif_icon5, R.id.notif_icon6, R.id.notif_icon7};
        for (int icon : icons) {
            assertEquals(View.VISIBLE, view.findViewById(icon).getVisibility());
        }
        // The description counts notifications (9), not apps (8).
        assertEquals(context.getString(R.string.NotiCleanCollapsed, 9),
                ((TextView) view.findViewById(R.id.notification_clean_box_description)).getText().toString());

        ActivityNotificationCleaner cleaner = openFromCleanBox();
        assertEquals("Open_From_Notification", cleaner.getIntent().getStringExtra("Extra_Open_From"));
        // Every post is listed, including both from app1.
        assertEquals(9, cleaner.binding.notificationList.getCount());

        // a notification that arrives while the screen is open shows up at once
        post("com.example.app10", 10);
        // The post is followed by no idle, so the open screen's list is updated as the post
        // happens.
        assertEquals(10, cleaner.binding.notificationList.getCount());
    }

    @Test
    public void cleanBoxShowsOneIconPerAppAndHidesTheUnusedOnes() {
        post("com.example.chat", 1);
        post("com.example.chat", 2);
        post("com.example.mail", 3);

        View view = cleanBox().bigContentView.apply(context, new FrameLayout(context));
        // Chat posted twice and mail once give two icons, so the second slot is used and the third
        // onwards are hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.notif_icon2).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.notif_icon3).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.notif_icon7).getVisibility());
    }

    @Test
    public void tapFiresTheNotificationsIntentAndRemovesIt() throws Exception {
        post("com.example.chat", 1);
        post("com.example.mail", 2);
        post("com.example.news", 3);
        ActivityNotificationCleaner cleaner = openFromCleanBox();
        // Drains the intents from opening the screen, so later checks see only what the tap
        // starts.
        started();

        // the newest is on top; removing it must not break the walk over the list
        ListView list = cleaner.binding.notificationList;
        assertEquals("Title 3", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        list.getChildAt(0).performClick();
        idle();

        // The tap fires the notification's own content intent, whose action carries its id.
        assertEquals("test.OPEN_3", nextStarted().getAction());
        assertEquals(2, NotificationMonitorService.notifications.size());
        assertEquals(2, list.getCount());
        // The removal reaches the static list, the visible list and the saved store alike.
        assertEquals(2, NotificationCleaner.loadSavedItems(context).length);
    }

    @Test
    public void tapOnARestoredEntryOpensItsAppAndTheLastOneEndsOnTheResultPage() throws Exception {
        installLauncherApp("com.example.chat");
        post("com.example.chat", 1);
        // after a restart the saved entry has no intent left
        NotificationMonitorService.notifications.clear();
        // A new service repopulates the list from the saved entries alone, which is how the
        // cleaner below gets a row.
        Robolectric.buildService(NotificationMonitorService.class).create();
        ActivityNotificationCleaner cleaner = openFromCleanBox();
        started();

        cleaner.binding.notificationList.getChildAt(0).performClick();
        // Ten seconds lets the delayed move to the result page run after the last row is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // With no intent of its own, the entry opens the package's launcher activity.
        assertEquals("com.example.chat.Main", started().get(0));
        assertTrue(NotificationMonitorService.notifications.isEmpty());
        assertTrue(cleaner.resultShown);
    }

    @Test
    public void swipeRemovesTheRowAndAShortDragDoesNot() throws Exception {
        post("com.example.chat", 1);
        post("com.example.mail", 2);
        ActivityNotificationCleaner cleaner = openFromCleanBox();
        ListView list = cleaner.binding.notificationList;
        started();
        // Drags are scaled to the row width: a fifth must be ignored and four fifths must dismiss.
        int width = list.getChildAt(0).getWidth();

        swipe(list, width / 5f);
        assertEquals(2, NotificationMonitorService.notifications.size());
        // a drag is no tap: nothing was opened
        assertTrue(started().isEmpty());

        // The top row is mail (id 2, the newest), so Title 1 is the one that stays.
        swipe(list, width * 0.8f);
        assertEquals(1, NotificationMonitorService.notifications.size());
        assertEquals("Title 1", NotificationMonitorService.notifications.get(0).title);
        assertEquals(1, list.getCount());
        assertEquals(1, NotificationCleaner.loadSavedItems(context).length);
    }

    @Test
    public void cleanAllEmptiesTheListPlaysTheAnimationAndEndsOnTheResultPage() throws Exception {
        post("com.example.chat", 1);
        post("com.example.mail", 2);
        ActivityNotificationCleaner cleaner = openFromCleanBox();

        cleaner.binding.actionButton.performClick();

        assertTrue(NotificationMonitorService.notifications.isEmpty());
        assertEquals(0, NotificationCleaner.loadSavedItems(context).length);
        // With every notification gone, the clean box is cancelled as well.
        assertNull(cleanBox());
        // The animation is already running right after the click, but the result page waits for
        // the looper to advance.
        assertTrue(cleaner.binding.lottieAnimationView.isAnimating());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(cleaner.resultShown);
        assertEquals(View.VISIBLE, cleaner.findViewById(R.id.common_result_root).getVisibility());
        assertEquals(context.getString(R.string.NotifResultDes),
                ((TextView) cleaner.findViewById(R.id.result_title)).getText().toString());
    }

    @Test
    public void settingsSwitchAndWhiteListAreStoredAndRespectedByTheMonitor() throws Exception {
        installLauncherApp("com.example.chat");
        installLauncherApp("com.example.mail");
        post("com.example.news", 1);
        ActivityNotificationCleaner cleaner = openFromCleanBox();
        started();
        cleaner.binding.commonTitle.more.performClick();
        Intent intent = nextStarted();
        assertEquals(ActivityNotificationSetting.class.getName(), intent.getComponent().getClassName());
        ActivityNotificationSetting settings =
                Robolectric.buildActivity(ActivityNotificationSetting.class, intent).setup().visible().get();
        // Waits for the adapter, both rows laid out and the first-time flag cleared, which all
        // happen off the first frame.
        await(() -> settings.adapter != null && settings.binding.appList.getChildCount() == 2
                && !SettingsStore.getContextPrefs(context).getBoolean(SettingsStore.KEY_NOTIF_CLEAN_FIRST_TIME, true));
        // Nothing is on the white list yet, so every app starts selected.
        assertTrue(settings.allSelected);

        // untick the chat app: it goes on the white list and its notifications stay
        ListView list = settings.binding.appList;
        // The list order of the two apps is not fixed, so the chat row is located first.
        int chat = settings.apps.get(0).packageName.equals("com.example.chat") ? 0 : 1;
        list.performItemClick(list.getChildAt(chat), chat, chat);
        assertFalse(settings.allSelected);
        assertTrue(SettingsStore.getBellaVoWhite().contains("com.example.chat"));
        post("com.example.chat", 2);
        post("com.example.mail", 3);
        // The chat post is dropped, leaving the earlier news entry and the new mail entry.
        assertEquals(2, NotificationMonitorService.notifications.size());
        // Index 0 holds the newest entry.
        assertEquals("com.example.mail", NotificationMonitorService.notifications.get(0).packageName);

        // the master switch turns the monitor off
        settings.binding.head.performClick();
        assertFalse(SettingsStore.isBellaVoEnabled());
        post("com.example.mail", 4);
        // With the monitor off, the mail post is not recorded.
        assertEquals(2, NotificationMonitorService.notifications.size());
    }

    @Test
    public void selectAllWritesOrEmptiesTheWhiteList() throws Exception {
        installLauncherApp("com.example.chat");
        installLauncherApp("com.example.mail");
        ActivityNotificationSetting settings =
                Robolectric.buildActivity(ActivityNotificationSetting.class).setup().visible().get();
        await(() -> settings.adapter != null && settings.binding.appList.getChildCount() == 2
                && !SettingsStore.getContextPrefs(context).getBoolean(SettingsStore.KEY_NOTIF_CLEAN_FIRST_TIME, true));

        // From all-selected, one click deselects everything, and so puts every listed app on the
        // white list.
        settings.binding.selectAll.performClick();
        assertFalse(settings.allSelected);
        assertTrue(SettingsStore.getBellaVoWhite().containsAll(Arrays.asList("com.example.chat", "com.example.mail")));
        // Apps registered with only a launcher activity count as non-system apps.
        assertFalse(settings.apps.get(0).isSystemApp || settings.apps.get(1).isSystemApp);
        assertEquals(View.VISIBLE, settings.binding.appList.getChildAt(1).findViewById(R.id.notification_setting_item_unselected).getVisibility());

        // ticking every row by hand turns select-all back on
        ListView list = settings.binding.appList;
        // One row ticked out of two is not enough to turn select-all back on.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(settings.allSelected);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(settings.allSelected);
        // With every row ticked, the white list is emptied.
        assertTrue(SettingsStore.getBellaVoWhite().isEmpty());

        // Two clicks go through none-selected and back, leaving the white list empty again.
        settings.binding.selectAll.performClick();
        settings.binding.selectAll.performClick();
        assertTrue(settings.allSelected);
        assertTrue(SettingsStore.getBellaVoWhite().isEmpty());
    }

    @Test
    public void notificationAccessExplainerOpensTheListenerSettingsAndGoesOnToTheCleaner() throws Exception {
        Intent entry = new Intent(context, ActivityNotificationUsage.class)
                .putExtra("enter_tag", "main").putExtra("Extra_Open_From", "Open_From_Main");
        ActivityNotificationUsage usage = Robolectric.buildActivity(ActivityNotificationUsage.class, entry).setup().get();
        // Drains the intents from building the explainer.
        started();

        usage.findViewById(R.id.notification_usage_action_button).performClick();
        // The system listener settings are opened first, then the guide overlay on top of them.
        assertEquals(Arrays.asList("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", ActivityGuide.class.getName()),
                started());

        // Enabling the listener is the signal the explainer waits for before moving on.
        setListenerAccess(true);
        awaitStarted(ActivityNotificationCleaner.class);
        assertTrue(usage.isFinishing());
        assertTrue(SettingsStore.isBellaVoEnabled());
        // Peeked before started() drains the queue, so its extras can still be read below.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The explainer first starts an intent for itself, then the cleaner.
        assertEquals(Arrays.asList(ActivityNotificationUsage.class.getName(), ActivityNotificationCleaner.class.getName()),
                started());
        assertTrue(next.getBooleanExtra("first_time", false));

        // the first open shows this app's own entry
        ActivityNotificationCleaner cleaner = Robolectric.buildActivity(ActivityNotificationCleaner.class, next).setup().get();
        // The only entry on first open is this app's own notification.
        assertEquals(1, cleaner.binding.notificationList.getCount());
        assertEquals(context.getPackageName(), NotificationMonitorService.notifications.get(0).packageName);
    }

    @Test
    public void fromSettingsTurningAccessOffStoresTheSwitchOffAndReturnsToThePermissions() throws Exception {
        // With access already on, the explainer offers to disable it.
        setListenerAccess(true);
        Intent entry = new Intent(context, ActivityNotificationUsage.class).putExtra("enter_tag", "setting");
        ActivityNotificationUsage usage = Robolectric.buildActivity(ActivityNotificationUsage.class, entry).setup().get();
        assertEquals(context.getString(R.string.Disable),
                ((TextView) usage.findViewById(R.id.notification_usage_action_button)).getText().toString());

        usage.findViewById(R.id.notification_usage_action_button).performClick();
        // Drains the settings screens opened by the click.
        started();
        setListenerAccess(false);
        // Because enter_tag is setting, revoking access leads to the permissions screen.
        awaitStarted(ActivitySettingPermission.class);
        assertTrue(usage.isFinishing());

        assertFalse(SettingsStore.isBellaVoEnabled());
        assertEquals(Arrays.asList(ActivityNotificationUsage.class.getName(), ActivitySettingPermission.class.getName()),
                started());
    }

    @Test
    public void guideOverlayShowsItsTitleAndClosesByItself() {
        // The duration extra is in milliseconds, so the guide should close after ten seconds.
        Intent intent = new Intent(context, ActivityGuide.class).putExtra("title", "Find it").putExtra("duration", 10000L);
        ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class, intent).setup().get();

        assertEquals("Find it", ((TextView) guide.findViewById(R.id.guide)).getText().toString());
        // At 9 seconds the 10-second timer has not fired yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(guide.isFinishing());
        // Two more seconds bring the total to 11, past the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void usageAccessExplainerOpensTheSystemScreenAndForwardsByEnterTag() throws Exception {
        // MODE_IGNORED denies usage access, so the explainer waits for it to be granted.
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        Intent entry = new Intent(context, ActivityUsageAccess.class).putExtra("enter_tag", "junk_cleaner");
        ActivityUsageAccess usage = Robolectric.buildActivity(ActivityUsageAccess.class, entry).setup().get();
        started();
        // The explainer's text is chosen by the junk_cleaner tag.
        assertEquals(context.getString(R.string.JunkClean),
                ((TextView) usage.findViewById(R.id.common_text)).getText().toString());

        usage.findViewById(R.id.usage_action_button).performClick();
        assertEquals(Arrays.asList(Settings.ACTION_USAGE_ACCESS_SETTINGS, ActivityGuide.class.getName()), started());

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The explainer finishes itself once it sees the access granted.
        await(usage::isFinishing);
        // It starts an intent for itself and then the junk cleaner named by its enter_tag.
        assertEquals(Arrays.asList(ActivityUsageAccess.class.getName(), ActivityJunkCleaner.class.getName()), started());
    }
}

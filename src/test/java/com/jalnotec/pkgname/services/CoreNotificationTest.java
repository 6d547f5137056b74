/*
 * Drives the app's persistent toolbar notification, its reminder notifications and the periodic
 * job under Robolectric, and checks what the system would see: scheduled jobs, started services,
 * posted notifications and launched activities. setUp points the config fetch at a local server
 * and resets static stores, because static state survives from one test's application to the next.
 * tearDown restores the URLs and destroys any service a test built. The helpers inflate a
 * notification's RemoteViews and click its views, then read the next started activity from the
 * application or activity shadow, so each click must be followed by exactly one read.
 */
package com.jalnotec.pkgname.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityAppManagement;
import com.jalnotec.pkgname.ActivityBigFile;
import com.jalnotec.pkgname.ActivityHelper;
import com.jalnotec.pkgname.ActivityJunkCleaner;
import com.jalnotec.pkgname.ActivityLaunch;
import com.jalnotec.pkgname.ActivityMainNew;
import com.jalnotec.pkgname.ActivityNotificationCleaner;
import com.jalnotec.pkgname.ActivityNotificationUsage;
import com.jalnotec.pkgname.ActivitySecurityApp;
import com.jalnotec.pkgname.ActivitySecurityFile;
import com.jalnotec.pkgname.ActivitySecurityWifi;
import com.jalnotec.pkgname.ActivitySensitivePermissions;
import com.jalnotec.pkgname.ActivitySettingCoreNotification;
import com.jalnotec.pkgname.ActivityTools;
import com.jalnotec.pkgname.ApplicationYolo;
import com.jalnotec.pkgname.ServerJobsTest;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import ads.manager.BackScene;
import app.config.UpdateConfig;
import app.notification.NotificationHelper;
import app.notify.NotificationInfo;
import app.prefs.LastTimeStore;
import app.prefs.NotificationTimeStore;
import app.prefs.SettingsStore;
import app.types.NotificationType;
import server.LocalServer;

/**
 * The toolbar notification and the loop job as the system runs them: the app start schedules job 801 and starts the
 * service, the service goes to the foreground, the job keeps it up and posts the due reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreNotificationTest {
    /**
     * Used to set stored times a minute inside or outside a threshold.
     */
    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    /** Ids of the reminders the job rotates through: memory, CPU, battery, app scan, file scan. */
    private static final List<Integer> OTHER_IDS = Arrays.asList(20002, 20003, 20004, 30003, 30004);

    /**
     * Holds the local server's files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private NotificationManager manager;
    /**
     * Set only by tests that build the notification service, so tearDown can destroy it; a test
     * that destroys it itself sets it back to null.
     */
    private ServiceController<CoreNotificationService> core;
    private LocalServer server;
    /**
     * The config URLs in force before the test, put back in tearDown so later tests fetch from
     * where they did.
     */
    private String[] savedUrls;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // once agreed, page starts fetch the config: from a local server
        server = new LocalServer(0, tmp.newFolder("server"), null, null).start();
        savedUrls = ServerJobsTest.urls();
        ServerJobsTest.pointAt("http://127.0.0.1:" + server.getPort());
        manager = app.getSystemService(NotificationManager.class);
        // statics outlive one test's application
        SettingsStore.prefs = null;
        NotificationTimeStore.prefs = null;
        LastTimeStore.prefs = null;
        // The running flag is static too and would otherwise stay true from a previous test's
        // service.
        CoreNotificationService.running = false;
        // Each test starts without the user's agreement.
        ApplicationYolo.agreed = false;
        NotificationMonitorService.notifications.clear();
        // Points the config's preferences at this test's application and empties its cache, so no
        // value stored or fetched in an earlier test is read.
        UpdateConfig.init(app).preferences = app.getSharedPreferences("FILE_UPDATE", 0);
        UpdateConfig.init(app).prefCache.clear();
    }

    @After
    public void tearDown() {
        ServerJobsTest.restore(savedUrls);
        server.stop();
        NotificationMonitorService.notifications.clear();
        if (core != null) {
            core.destroy();   // stops the service's refresh timer
        }
    }

    @Test
    public void appStartSchedulesJob801AndStartsTheNotificationServiceOnceAgreedWhileOn() {
        // Robolectric runs the application's onCreate before the test, so job 801 is already
        // pending: periodic every fifteen minutes and persisted across reboot, while no service is
        // started because nothing was agreed yet.
        JobInfo job = shadowOf(app.getSystemService(JobScheduler.class)).getPendingJob(801);
        assertEquals(LoopJobService.class.getName(), job.getService().getClassName());
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, job.getIntervalMillis());
        assertTrue(job.isPersisted());
        assertNull(shadowOf(app).getNextStartedService());

        // the next process start, after the user agreed
        ApplicationYolo.acceptAgreement(app);
        // onCreate is called again, as a second process start would call it; now that the user has
        // agreed, it starts the notification service.
        app.onCreate();
        assertEquals(CoreNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With the notification switch off, the same start launches nothing.
        SettingsStore.setNotifEnabled(false);
        app.onCreate();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void serviceRunsInTheForegroundAndEachShortcutOpensItsScreen() {
        // create and then startCommand with flags 0 and start id 1, as on a first start by the
        // system.
        core = Robolectric.buildService(CoreNotificationService.class).create().startCommand(0, 1);
        assertTrue(CoreNotificationService.running);
        // The service must post its foreground notification under id 10001, on a low-importance
        // channel and marked ongoing so the user cannot swipe it away.
        assertEquals(10001, shadowOf(core.get()).getLastForegroundNotificationId());
        Notification notification = shadowOf(core.get()).getLastForegroundNotification();
        assertEquals("Channel_Id_Core_Low", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("Channel_Id_Core_Low").getImportance());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The collapsed and expanded layouts carry the same shortcuts, so both are inflated and
        // every shortcut is clicked in each.
        for (View views : new View[]{apply(notification.contentView), apply(notification.bigContentView)}) {
            assertShortcut(views, R.id.core_notif_home, 11, ActivityLaunch.class, "Open_From_Toggle");
            assertShortcut(views, R.id.core_notif_junk, 33, ActivityJunkCleaner.class, "Open_From_Toggle");
            // The tools shortcut sets no open-from extra, so null is expected.
            assertShortcut(views, R.id.core_notif_tools, 66, ActivityTools.class, null);
            Intent appManager = assertShortcut(views, R.id.core_notif_app_manager, 77, ActivityAppManagement.class, "TG_PM");
            assertEquals("installed", appManager.getStringExtra("func_type"));
            assertShortcut(views, R.id.core_notif_big_files, 88, ActivityBigFile.class, "Open_From_Toggle");
            assertShortcut(views, R.id.core_notif_sensitive_permissions, 99, ActivitySensitivePermissions.class, "Open_From_Toggle");
        }

        // Destroying the service clears the running flag and removes its notification; core is set
        // to null so tearDown does not destroy it a second time.
        core.destroy();
        core = null;
        assertFalse(CoreNotificationService.running);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void refreshShowsWarningIconsFiveHoursAfterHomeAndTenHoursAfterTheLastJunkClean() {
        // The thresholds are five hours since home was entered and ten hours since the last junk
        // clean. Here home was entered 4h59m ago, below five, so the plain home icon shows; junk
        // was cleaned 10h1m ago, above ten, so the junk warning icon shows.
        long now = System.currentTimeMillis();
        setTimes(now - 5 * HOUR + MINUTE, now - 10 * HOUR - MINUTE);
        CoreNotificationService.refreshNotification(app);
        assertIcons(R.drawable.core_notification_home, R.drawable.core_notification_junk_warnning);

        // Each time is moved across its threshold: home entered 5h1m ago warns, and a junk clean
        // 9h59m ago does not.
        setTimes(now - 5 * HOUR - MINUTE, now - 10 * HOUR + MINUTE);
        CoreNotificationService.refreshNotification(app);
        assertIcons(R.drawable.core_notification_home_warnning, R.drawable.core_notification_junk);

        // The notifications are cleared first, so the null check below shows that a refresh with
        // the switch off posts no notification 10001.
        manager.cancelAll();
        SettingsStore.setNotifEnabled(false);
        CoreNotificationService.refreshNotification(app);
        assertNull(shadowOf(manager).getNotification(10001));
    }

    @Test
    public void toolsPageOpensEachTool() {
        // setup runs create, start and resume, so the rows exist and can be clicked.
        ActivityTools tools = Robolectric.buildActivity(ActivityTools.class).setup().get();
        assertTool(tools, R.id.tools_big_file, ActivityBigFile.class, "Open_From_Tools");
        assertEquals("installed", assertTool(tools, R.id.tools_app_manager, ActivityAppManagement.class, "T_PM").getStringExtra("func_type"));
        assertEquals("apk_files", assertTool(tools, R.id.tools_apk_files, ActivityAppManagement.class, "T_KM").getStringExtra("func_type"));
        assertTool(tools, R.id.tools_file_scan, ActivitySecurityFile.class, "Open_From_Tools");
        assertTool(tools, R.id.tools_app_scan, ActivitySecurityApp.class, "Open_From_Tools");
        assertTool(tools, R.id.tools_wifi_scan, ActivitySecurityWifi.class, "Open_From_Tools");
        assertTool(tools, R.id.tools_sensitive_permissions, ActivitySensitivePermissions.class, "Open_From_Tools");
        // The more button opens the notification settings screen with no open-from extra.
        assertTool(tools, R.id.common_more, ActivitySettingCoreNotification.class, null);

        // the notification cleaner: nothing without the system's access screen, else access first
        tools.findViewById(R.id.tools_notification_cleaner).performClick();
        // Before notificationAccess registers the settings screen, nothing resolves it, so the
        // click starts nothing.
        assertNull(shadowOf(tools).getNextStartedActivity());
        // With the screen present but no access granted, the click goes to the usage screen,
        // tagged as entered from tools.
        notificationAccess(false);
        assertEquals("tools", assertTool(tools, R.id.tools_notification_cleaner, ActivityNotificationUsage.class, "Open_From_Tools").getStringExtra("enter_tag"));
        // With access granted, the click goes straight to the cleaner, with exactly the new-task
        // and clear-top flags set.
        notificationAccess(true);
        Intent cleaner = assertTool(tools, R.id.tools_notification_cleaner, ActivityNotificationCleaner.class, "Open_From_Tools");
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, cleaner.getFlags());

        // Reset so that the assertion can pass only if the back click writes BackTool.
        ActivityMainNew.scanStatus = BackScene.None;
        tools.findViewById(R.id.common_back).performClick();
        assertTrue(tools.isFinishing());
        assertEquals(BackScene.BackTool, ActivityMainNew.scanStatus);
    }

    @Test
    public void job801KeepsTheNotificationUpPostsTheJunkReminderAndFinishes() {
        ApplicationYolo.acceptAgreement(app);
        // Storage of 100 blocks with 25 free and 25 available gives 75 percent used, the number
        // the junk reminder's text must show.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
        // The service is only created, not bound; onStartJob is called directly with the built
        // parameters.
        LoopJobService job = Robolectric.buildService(LoopJobService.class).create().get();

        // Returning false from onStartJob means no work is left running, and the shadow confirms
        // that the job also reported itself finished.
        assertFalse(job.onStartJob(parameters()));
        assertTrue(shadowOf(job).getIsJobFinished());
        assertEquals(CoreNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The junk reminder is expected under id 20001 on the tools channel.
        Notification junk = shadowOf(manager).getNotification(20001);
        assertEquals("Channel_Id_Tools", junk.getChannelId());
        assertEquals(app.getString(R.string.JunkClean), junk.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.JunkCleanNotifMsg2, 75), junk.extras.getString(Notification.EXTRA_TEXT));
        View views = apply(junk.contentView);
        views.findViewById(R.id.notify_button).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityJunkCleaner.class.getName(), open.getComponent().getClassName());
        assertEquals("Open_From_Notification", open.getStringExtra("Extra_Open_From"));

        // The close button opens ActivityHelper; building and setting it up runs that activity,
        // which finishes at once and cancels the reminder.
        views.findViewById(R.id.notify_enter_button).performClick();
        Intent close = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityHelper.class.getName(), close.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(ActivityHelper.class, close).setup().get().isFinishing());
        assertNull(shadowOf(manager).getNotification(20001));
    }

    @Test
    public void jobPostsNothingBeforeConsentThenAtMostOneDueReminderARun() {
        // No agreement yet, so the job starts no service and posts nothing.
        LoopJobService job = Robolectric.buildService(LoopJobService.class).create().get();
        job.onStartJob(parameters());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, shadowOf(manager).size());

        ApplicationYolo.acceptAgreement(app);
        // With the switch off and a junk clean recorded just now, the job starts no service and
        // posts no junk reminder, but it does post one reminder from the rotation; which one
        // depends on the rotation state, so only membership in OTHER_IDS is checked.
        SettingsStore.setNotifEnabled(false);
        LastTimeStore.saveCurrentTime(app, "junk_cleaner");
        job.onStartJob(parameters());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, shadowOf(manager).size());
        int other = shadowOf(manager).getActiveNotifications()[0].getId();
        assertTrue("posted " + other, OTHER_IDS.contains(other));

        manager.cancel(other);
        job.onStartJob(parameters());   // the next reminder of the rotation is three hours away
        assertEquals(0, shadowOf(manager).size());

        // With listener access and one kept notification, the job posts 30002, the id checked for
        // that case.
        notificationAccess(true);
        NotificationMonitorService.notifications.add(new NotificationInfo());
        job.onStartJob(parameters());
        assertEquals(1, shadowOf(manager).size());
        assertNotNull(shadowOf(manager).getNotification(30002));

        // A last clean just over three hours back makes the junk reminder due again; once it is
        // posted and cancelled, the next run posts no junk reminder.
        LastTimeStore.getPrefs(app).edit().putLong("junk_cleaner", System.currentTimeMillis() - 3 * HOUR - MINUTE).apply();
        job.onStartJob(parameters());
        assertNotNull(shadowOf(manager).getNotification(20001));
        manager.cancel(20001);
        job.onStartJob(parameters());   // junk once a day
        assertNull(shadowOf(manager).getNotification(20001));
    }

    @Test
    public void eachReminderPostsOnTheToolsChannelWithLiveTextsAndItsCloseButtonCancelsIt() {
        // 300 free out of 1000 is 70 percent used, the number in the memory reminder's text.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        memory.availMem = 300;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // memory_booster is set to 1, a time at the start of the epoch; scanapps is 84 hours back,
        // which the app scan text shows as 4.
        LastTimeStore.getPrefs(app).edit().putLong("memory_booster", 1).putLong("scanapps", System.currentTimeMillis() - 84 * HOUR).apply();
        // One extras bundle serves every type: battery level 12 appears as the text "12", and
        // appname is copied onto the intent each reminder opens.
        Bundle extras = new Bundle();
        extras.putInt("battery_level", 12);
        extras.putString("appname", "Alpha");
        extras.putString("wifiid", "Home");
        for (NotificationType type : NotificationType.values()) {
            if (type == NotificationType.Unknown) {
                continue;
            }
            NotificationHelper.getInstance().showNotification(app, type, ActivityJunkCleaner.class, extras);
            // There is exactly one notification each round, because the previous round's close
            // button cancelled its own.
            assertEquals(type.name(), 1, shadowOf(manager).size());
            Notification reminder = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Channel_Id_Tools", reminder.getChannelId());
            String text = reminder.extras.getString(Notification.EXTRA_TEXT);
            if (type == NotificationType.MemoryBoost) {
                assertEquals(app.getString(R.string.MemBoostNotifMsg2, 70), text);
            } else if (type == NotificationType.AppScan) {
                assertEquals(app.getString(R.string.AntivirusDesc2, 4), text);
            } else if (type == NotificationType.BatteryLow) {
                assertEquals(app.getString(R.string.BatterySaveNotifMsg2, "12"), text);
            }
            View views = apply(reminder.contentView);
            views.findViewById(R.id.notify_button).performClick();
            assertEquals("Alpha", shadowOf(app).getNextStartedActivity().getStringExtra("appname"));
            views.findViewById(R.id.notify_enter_button).performClick();
            // Running ActivityHelper from the close intent cancels the reminder, so the manager is
            // empty before the next type is posted.
            Robolectric.buildActivity(ActivityHelper.class, shadowOf(app).getNextStartedActivity()).setup();
            assertEquals(type.name(), 0, shadowOf(manager).size());
        }
    }

    /** What the system hands the job service when job 801 is due. */
    private static JobParameters parameters() {
        // The argument list must match a JobParameters constructor of the SDK the tests run on;
        // only job id 801 and an empty extras bundle carry values, and the rest are null, zero or
        // false.
        return ReflectionHelpers.callConstructor(JobParameters.class,
                ClassParameter.from(android.os.IBinder.class, null), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, 801), ClassParameter.from(PersistableBundle.class, new PersistableBundle()),
                ClassParameter.from(android.os.Bundle.class, null), ClassParameter.from(android.content.ClipData.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false),
                ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, false),
                ClassParameter.from(android.net.Uri[].class, null), ClassParameter.from(String[].class, null),
                ClassParameter.from(android.net.Network.class, null));
    }

    /**
     * Inflates the RemoteViews into a real view tree under a throwaway parent, so findViewById and
     * performClick work on it.
     */
    private View apply(android.widget.RemoteViews views) {
        return views.apply(app, new FrameLayout(app));
    }

    /**
     * Clicks a shortcut and checks the launched screen and its open-from extra. It then asks for
     * the matching PendingIntent with FLAG_NO_CREATE, which returns null unless one with this
     * request code and an intent of the same component already exists. A non-null result therefore
     * proves the notification registered it under that code; extras are not part of that match.
     */
    private Intent assertShortcut(View views, int id, int requestCode, Class<?> screen, String openFrom) {
        views.findViewById(id).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(openFrom, opened.getStringExtra("Extra_Open_From"));
        assertNotNull(PendingIntent.getActivity(app, requestCode, new Intent(app, screen),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        return opened;
    }

    /**
     * Does the same as assertShortcut for a row of the tools page, reading from the activity's
     * shadow and skipping the PendingIntent check.
     */
    private static Intent assertTool(ActivityTools tools, int row, Class<?> screen, String openFrom) {
        tools.findViewById(row).performClick();
        Intent opened = shadowOf(tools).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(openFrom, opened.getStringExtra("Extra_Open_From"));
        return opened;
    }

    /**
     * Writes the two timestamps that the toolbar notification compares against the current time.
     */
    private void setTimes(long enteredHome, long junkCleaned) {
        NotificationTimeStore.getPrefs(app).edit().putLong(NotificationTimeStore.Key_Core_Notification_Enter_Home_Time, enteredHome).apply();
        LastTimeStore.getPrefs(app).edit().putLong("junk_cleaner", junkCleaned).apply();
    }

    /**
     * Checks, by resource id, which drawable each icon was created from, in both layouts of
     * notification 10001.
     */
    private void assertIcons(int home, int junk) {
        Notification notification = shadowOf(manager).getNotification(10001);
        for (View views : new View[]{apply(notification.contentView), apply(notification.bigContentView)}) {
            assertEquals(home, shadowOf(((ImageView) views.findViewById(R.id.core_notif_home_icon)).getDrawable()).getCreatedFromResId());
            assertEquals(junk, shadowOf(((ImageView) views.findViewById(R.id.core_notif_junk_icon)).getDrawable()).getCreatedFromResId());
        }
    }

    /** The system's notification-access screen exists; with access, this app's listener is on. */
    private void notificationAccess(boolean access) {
        // Registers an activity for the listener-settings action so that the screen resolves. It
        // also writes the enabled-listener setting: this app's NotificationMonitorService
        // component when access is true, and empty otherwise.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.NotificationAccess";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), settings);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                access ? new ComponentName(app, NotificationMonitorService.class).flattenToString() : "");
    }
}

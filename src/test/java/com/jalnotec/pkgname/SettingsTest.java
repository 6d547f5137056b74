/*
 * Drives the settings screens under Robolectric the way a user would. It taps each settings row
 * and checks which page starts. It also toggles each switch through its confirmation dialog, then
 * checks the stored preference, the visible on/off view and the side effect that was applied.
 * Every test begins in setUp, which points the config jobs at a local server on a free port,
 * clears statics that survive between tests and accepts the agreement so pages go past it. The
 * shared switchOffAndOn helper runs the same three-tap sequence for every switch, with callbacks
 * for the stored value and the off-time check. tearDown restores the saved URLs and stops the
 * server.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.receivers.PowerReceiver;
import com.jalnotec.pkgname.services.CoreNotificationService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.notification.NotificationHelper;
import app.prefs.SettingsStore;
import app.types.NotificationType;
import server.LocalServer;

/** The settings pages as a user meets them: each row opens its page, each switch asks, stores and applies. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Gives the local server a fresh directory for each test, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private LocalServer server;
    private String[] savedUrls;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // once agreed, each page start fetches the config: from a local server
        server = new LocalServer(0, tmp.newFolder("server"), null, null).start();
        // The current URLs are saved before pointAt replaces them, so tearDown can hand the same
        // array back to restore.
        savedUrls = ServerJobsTest.urls();
        ServerJobsTest.pointAt("http://127.0.0.1:" + server.getPort());
        // statics outlive one test's application
        SettingsStore.prefs = null;
        CoreNotificationService.running = false;
        PowerReceiver.pendingTask = null;
        PowerReceiver.popDelaySeconds = 0;
        // Runs after the statics are reset, so every page built in a test sees the agreement
        // accepted and starts its config fetch against the local server.
        ApplicationYolo.acceptAgreement(app);
    }

    @After
    public void tearDown() {
        // Undoes the pointAt from setUp using the array saved there, then shuts the server down.
        ServerJobsTest.restore(savedUrls);
        server.stop();
    }

    @Test
    public void eachSettingsRowOpensItsPage() {
        // setup() takes the activity through create, start and resume, so its click listeners are
        // wired before any row is tapped.
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // rows and pages are parallel arrays: row i must open page i, so a new row needs its page
        // at the same index.
        int[] rows = {R.id.setting_item_bellavo, R.id.setting_item_apkremove, R.id.setting_item_appuninstall,
                R.id.setting_item_permission, R.id.setting_item_security};
        Class<?>[] pages = {ActivitySettingCoreNotification.class, ActivitySettingInstallMonitor.class,
                ActivitySettingUninstallMonitor.class, ActivitySettingPermission.class, ActivitySettingSecurity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each iteration sees only
            // the start caused by its own click.
            assertEquals(pages[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // The back view must finish the settings screen itself rather than start another page.
        settings.findViewById(R.id.common_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void toolbarNotificationSwitchAsksBeforeStoppingTheServiceAndStartsItAgain() {
        ActivitySettingCoreNotification page = Robolectric.buildActivity(ActivitySettingCoreNotification.class).setup().get();
        // The off-time check requires a stop request for CoreNotificationService to have been
        // recorded when OK was tapped.
        switchOffAndOn(page, R.id.setting_item_core_notif, R.id.setting_notif_switch_on, R.id.setting_notif_switch_off,
                () -> SettingsStore.readNotifEnabled(app),
                () -> assertEquals(CoreNotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName()));
        // Turning the switch back on must start the service again, and no second stop may be
        // queued after that.
        assertEquals(CoreNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void installAndUninstallMonitorSwitchesAskThenStoreTheirSetting() {
        // The install and uninstall monitors have no side effect to check when off, so whenOff is
        // an empty Runnable and only the stored flag and views are asserted.
        switchOffAndOn(Robolectric.buildActivity(ActivitySettingInstallMonitor.class).setup().get(),
                R.id.setting_item_install_monitor, R.id.setting_install_monitor_switch_on, R.id.setting_install_monitor_switch_off,
                () -> SettingsStore.isApkCleanEnabled(app), () -> { });
        // isResidualCleanEnabled fits BooleanSupplier as a method reference, so unlike the other
        // readers it takes no context.
        switchOffAndOn(Robolectric.buildActivity(ActivitySettingUninstallMonitor.class).setup().get(),
                R.id.setting_item_uninstall_monitor, R.id.setting_uninstall_monitor_switch_on, R.id.setting_uninstall_monitor_switch_off,
                SettingsStore::isResidualCleanEnabled, () -> { });
    }

    @Test
    public void chargePopupSettingsTurnOffTheReminderAndThePopupAtPowerConnect() throws Exception {
        // Posts the charge reminder first, so the test can later see that opening the settings
        // page clears it.
        NotificationHelper.getInstance().showNotification(app, NotificationType.ChargeOptimize, ActivityBatterySaver.class, null);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(manager).getNotification(20008));

        ActivityChargeOptimizePop pop = Robolectric.buildActivity(ActivityChargeOptimizePop.class).setup().get();
        // The popup's setting link must both close the popup and start the settings page; that
        // started intent is then used to build the page as the popup would open it.
        pop.findViewById(R.id.charging_optimize_setting).performClick();
        assertTrue(pop.isFinishing());
        Intent intent = shadowOf(pop).getNextStartedActivity();
        ActivitySettingChargeOptimize page = Robolectric.buildActivity(ActivitySettingChargeOptimize.class, intent).setup().get();
        // Opening the page from the popup removes the reminder posted above.
        assertNull(shadowOf(manager).getNotification(20008));
        // While the reminder is off, a power-connect broadcast must leave pendingTask null; idle()
        // lets the receiver run on the main looper before that check.
        switchOffAndOn(page, R.id.setting_item_charging_optimization_reminder, R.id.setting_notif_switch_on,
                R.id.setting_notif_switch_off, () -> SettingsStore.isChargingOptimizationEnabled(app), () -> {
                    app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
                    shadowOf(Looper.getMainLooper()).idle();
                    assertNull(PowerReceiver.pendingTask);
                });
        // Once the switch is back on, the same broadcast schedules a task. setUp zeroed
        // popDelaySeconds, and waiting on the task with get() lets its popup start be recorded
        // before the assert.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        PowerReceiver.pendingTask.get();
        assertEquals(ActivityChargeOptimizePop.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A tap while on asks first: Not Now keeps it on, OK turns it off (then {@code whenOff} checks what that applied);
     * a tap while off turns it on without asking.
     */
    private static void switchOffAndOn(Activity page, int row, int onView, int offView, BooleanSupplier stored, Runnable whenOff) {
        // Every switch must start on, so each caller relies on its stored flag being true before
        // the first tap.
        assertEquals(View.VISIBLE, page.findViewById(onView).getVisibility());
        page.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(page.getString(R.string.ClosePermissionDesc), shadowOf(dialog).getMessage().toString());
        // The negative button is Not Now: it must leave both the stored flag and the on view as
        // they were.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle() runs main-looper work posted by the click, so the asserts below see its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored.getAsBoolean());
        assertEquals(View.VISIBLE, page.findViewById(onView).getVisibility());

        page.findViewById(row).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stored.getAsBoolean());
        // Both views are checked because off is shown by the off view becoming visible and the on
        // view becoming invisible, not by one view alone.
        assertEquals(View.VISIBLE, page.findViewById(offView).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(onView).getVisibility());
        whenOff.run();

        page.findViewById(row).performClick();
        // The third tap happens while the switch is off; the latest dialog is still the same
        // object, which shows that turning on never asks.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(stored.getAsBoolean());
        assertEquals(View.VISIBLE, page.findViewById(onView).getVisibility());
    }
}

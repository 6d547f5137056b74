/*
 * Tests the special-permissions page under Robolectric. Usage access and all-files access come
 * from shadowed AppOpsManager modes, and notification-listener access comes from the
 * enabled_notification_listeners secure setting. Each test sets these before building the page to
 * fix what the switches show, then taps rows and reads the intents the shadow application records.
 * A row whose access is off opens an in-app explainer or goes straight to the system screen, while
 * a row whose access is on asks through a dialog first. Once the system screen is open, a
 * background watcher in the page starts the page again when the access changes, and awaitStarted
 * polls for that.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.NotificationMonitorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.prefs.LastTimeStore;
import app.prefs.SettingsStore;

/** The special permissions page: each access shown on/off, rows open the explainer or the system screen. */
@RunWith(RobolectricTestRunner.class)
public class SpecialPermissionsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // statics outlive one test's application
        SettingsStore.prefs = null;
        LastTimeStore.prefs = null;
        ShadowEnvironment.addExternalDir("sdcard");
        // androidx keeps the last listener setting it read
        setListenerAccess(false);
    }

    /**
     * Sets the mode for this app's uid and package, which is what the page reads; in these tests
     * MODE_IGNORED shows as off and MODE_ALLOWED as on.
     */
    private void setMode(String op, int mode) {
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(op, Process.myUid(), context.getPackageName(), mode);
    }

    /**
     * An empty value means no listener is enabled; on stores this app's NotificationMonitorService
     * as a flattened component name.
     */
    private void setListenerAccess(boolean on) {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                on ? new ComponentName(context, NotificationMonitorService.class).flattenToString() : "");
    }

    /**
     * Removes and returns the next intent the application started, or null when none is queued.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the page's background watcher to start something. */
    private static Intent awaitStarted() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about five seconds), idling the main looper each
        // round so work the watcher posts there runs. peek leaves the intent for nextStarted to
        // take; on timeout the result is null and the caller's assert fails.
        for (int i = 0; i < 500 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return nextStarted();
    }

    /**
     * Exactly one view of the pair is visible, and the hidden one is INVISIBLE rather than GONE.
     */
    private static void assertSwitch(boolean on, View onView, View offView) {
        assertEquals(on ? View.VISIBLE : View.INVISIBLE, onView.getVisibility());
        assertEquals(on ? View.INVISIBLE : View.VISIBLE, offView.getVisibility());
    }

    /**
     * Presses OK or Not Now on the newest dialog, then drains the main looper so the click's
     * effect is visible.
     */
    private static void confirm(boolean ok) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsRowShowsEachAccessOffRowsOpenTheirExplainersAndReturnRereadsIt() {
        // Both app ops are denied and setUp cleared the listener setting, so all three switches
        // start off.
        setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_IGNORED);
        setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_IGNORED);
        ActivitySetting settings = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // The page is built from the intent the settings row actually started, not a fresh one.
        settings.findViewById(R.id.setting_item_permission).performClick();
        ActivityController<ActivitySettingPermission> controller =
                Robolectric.buildActivity(ActivitySettingPermission.class, nextStarted()).setup();
        ActivitySettingPermission page = controller.get();
        assertSwitch(false, page.usageSwitchOn, page.usageSwitchOff);
        assertSwitch(false, page.notifSwitchOn, page.notifSwitchOff);
        assertSwitch(false, page.managerSwitchOn, page.managerSwitchOff);

        // With access off, a tap opens the explainer directly, with no dialog, tagged with
        // enter_tag setting.
        page.usageItem.performClick();
        Intent usage = nextStarted();
        assertEquals(ActivityUsageAccess.class.getName(), usage.getComponent().getClassName());
        assertEquals("setting", usage.getStringExtra("enter_tag"));
        page.notifItem.performClick();
        Intent notif = nextStarted();
        assertEquals(ActivityNotificationUsage.class.getName(), notif.getComponent().getClassName());
        assertEquals("setting", notif.getStringExtra("enter_tag"));

        // the user grants both there and comes back
        controller.pause().stop();
        setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED);
        setListenerAccess(true);
        // restart and resume make the same page object read the access again: usage and
        // notifications now show on, all-files stays off.
        controller.restart().resume();
        assertSwitch(true, page.usageSwitchOn, page.usageSwitchOff);
        assertSwitch(true, page.notifSwitchOn, page.notifSwitchOff);
        assertSwitch(false, page.managerSwitchOn, page.managerSwitchOff);
    }

    @Test
    public void onRowAsksFirstThenOpensTheSystemScreenAndReopensThePageOnceAccessChanged() throws Exception {
        setListenerAccess(true);
        // Usage is left at its default here and still shows on, which lets its row take the asking
        // path later.
        ActivitySettingPermission page = Robolectric.buildActivity(ActivitySettingPermission.class).setup().get();
        assertSwitch(true, page.usageSwitchOn, page.usageSwitchOff);

        page.notifItem.performClick();
        // Not Now must start nothing at all.
        confirm(false);
        assertNull(nextStarted());

        page.notifItem.performClick();
        confirm(true);
        Intent system = nextStarted();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", system.getAction());
        // The system screen is started for a result with request code 2000.
        assertEquals(2000, shadowOf(page).getNextStartedActivityForResult().requestCode);

        // the user turns access off in the system screen: the page closes it and comes back
        setListenerAccess(false);
        // The watcher runs off the main thread, so the test polls instead of checking once.
        Intent back = awaitStarted();
        assertEquals(ActivitySettingPermission.class.getName(), back.getComponent().getClassName());

        // The usage row follows the same path: confirm, open the system screen, and return to the
        // page once its mode turns to ignored.
        page.usageItem.performClick();
        confirm(true);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());
        setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_IGNORED);
        assertEquals(ActivitySettingPermission.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void allFilesRowOpensTheSystemScreenDirectlyWhenOffAndAfterAskingWhenOn() throws Exception {
        setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_IGNORED);
        ActivitySettingPermission page = Robolectric.buildActivity(ActivitySettingPermission.class).setup().get();

        // With all-files access off there is no dialog; the system screen opens at once with this
        // package as its data URI.
        page.managerItem.performClick();
        Intent system = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, system.getAction());
        assertEquals("package:" + context.getPackageName(), system.getDataString());

        setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_ALLOWED);
        // Granting access also brings the page back, and a page built afresh then shows the switch
        // on.
        assertEquals(ActivitySettingPermission.class.getName(), awaitStarted().getComponent().getClassName());
        ActivitySettingPermission again = Robolectric.buildActivity(ActivitySettingPermission.class).setup().get();
        assertSwitch(true, again.managerSwitchOn, again.managerSwitchOff);

        // While access is on, the tap only shows a dialog, so nothing starts until OK is pressed.
        again.managerItem.performClick();
        assertNull(nextStarted());
        confirm(true);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, nextStarted().getAction());
    }
}

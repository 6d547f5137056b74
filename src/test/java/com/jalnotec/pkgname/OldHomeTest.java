/*
 * Drives the older home activity, ActivityMain, under Robolectric against a LocalServer that each
 * test starts and that LaunchTest points the app's server URLs at. The URLs are saved first and
 * restored after each test. open() builds the activity, lets LaunchTest run 100 frames, then
 * empties the queue of activities its start launched, so click and assertOpens see only the intent
 * one tap produces. The first test walks the buttons, the drawer items and Back. The second
 * changes the notification-settings state through LaunchTest between taps of the notification
 * button.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowChoreographer;

import server.LocalServer;

/**
 * The older home screen, which nothing starts: opened explicitly, its buttons and drawer items route as the new
 * home's do, and Back asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    /**
     * Per-test folder for the LocalServer's data; JUnit removes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private LocalServer server;
    private String[] savedUrls;
    private ActivityMain home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // its wave ring repeats forever
        ShadowChoreographer.setPaused(true);
        LaunchTest.newProcess();
        // Both flags are static on ActivityMain, so a value set by an earlier test would otherwise
        // reach this one.
        ActivityMain.notificationPromptShown = false;
        ActivityMain.pendingStateChange = false;
        // Port 0 lets the system pick a free port; the two nulls pass no config or update file,
        // unlike ServerJobsTest.
        server = new LocalServer(0, tmp.newFolder("server"), null, null).start();
        // Keeps the URLs that were in place, which tearDown hands back to
        // LaunchTest.restoreServers.
        savedUrls = LaunchTest.pointServersAt(server);
    }

    @After
    public void tearDown() {
        // The URLs go back before the server stops, so no later test is left pointing at this
        // closed port.
        LaunchTest.restoreServers(savedUrls);
        server.stop();
    }

    private void open() {
        home = Robolectric.buildActivity(ActivityMain.class, new Intent(app, ActivityMain.class)).setup().get();
        LaunchTest.frames(100);
        // getNextStartedActivity removes each intent as it returns it, so the empty loop drains
        // the queue. Without it the first click would read an intent from the screen's own start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // nothing of the screen's own start is under test here
        }
    }

    private Intent click(int id) {
        home.findViewById(id).performClick();
        // Null when the tap started no activity, which the notification test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(int id, Class<?> screen, String... extras) {
        Intent started = click(id);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Extras are given as key/value pairs, so the count is half the varargs length.
        // ("Extra_Open_From", "Open_From_Main") expects one extra and four strings expect two. A
        // null bundle counts as zero, so a screen opened without extras passes only when none are
        // listed.
        assertEquals(extras.length / 2, started.getExtras() == null ? 0 : started.getExtras().size());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], started.getStringExtra(extras[i]));
        }
    }

    @Test
    public void openedExplicitlyItsButtonsAndDrawerItemsOpenTheirScreens() {
        open();
        assertEquals(app.getString(R.string.never_scanned), home.stateDescription.getText().toString());
        // The circle area opens the app scan with no extras, unlike app_scan_btn, which adds where
        // it was opened from.
        assertOpens(R.id.circle_area, ActivitySecurityApp.class);
        assertOpens(R.id.app_scan_btn, ActivitySecurityApp.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(R.id.junk_btn, ActivityJunkCleaner.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(R.id.memory_btn, ActivityMemoryBooster.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(R.id.battery_btn, ActivityBatterySaver.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(R.id.cpu_btn, ActivityCpuCooler.class, "Extra_Open_From", "Open_From_Main");

        List<Integer> drawer = new ArrayList<>();
        // Records every drawer state change, so the assert after the tap proves exactly one change
        // happened.
        home.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int state) {
                drawer.add(state);
            }
        });
        home.findViewById(R.id.drawer_btn).performClick();
        // the drawer slides in (Robolectric draws no frames to finish the slide)
        assertEquals(Arrays.asList(DrawerLayout.STATE_SETTLING), drawer);
        assertOpens(R.id.nav_item_filescan, ActivitySecurityFile.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(R.id.nav_item_bigfile, ActivityBigFile.class, "Extra_Open_From", "Open_From_Main");
        assertEquals(View.GONE, home.bigFileRedDot.getVisibility());
        // Both app-management items open the same activity and differ only in their two extras.
        assertOpens(R.id.nav_item_appmgr, ActivityAppManagement.class, "Extra_Open_From", "NV_PM", "func_type", "installed");
        assertOpens(R.id.nav_item_apkmgr, ActivityAppManagement.class, "Extra_Open_From", "NV_KM", "func_type", "apk_files");
        assertOpens(R.id.fragment_me_item_setting, ActivitySetting.class);
        assertOpens(R.id.fragment_me_item_feedback, ActivityFeedback.class, "Extra_Open_From", "Open_From_Main");
        assertOpens(R.id.fragment_me_item_privacy, ActivityPrivacyPolicy.class);
        // The started intent wraps the real send intent in Intent.EXTRA_INTENT, and only that
        // inner intent holds the shared text.
        Intent send = click(R.id.fragment_me_item_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.Share2Friends), send.getStringExtra(Intent.EXTRA_TEXT));

        // A single key-down is enough for the screen to start ActivityExit.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityExit.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationButtonRoutesByListenerAccessAndHidesItsDot() {
        open();
        // no notification-access screen on this device: the tap only hides the dot
        assertNull(click(R.id.notification_btn));
        assertEquals(View.GONE, home.notificationRedDot.getVisibility());

        // false and true are the two listener-access states the button routes by: without access
        // it opens ActivityNotificationUsage tagged "main", with access the cleaner.
        LaunchTest.notificationSettings(false);
        Intent usage = click(R.id.notification_btn);
        assertEquals(ActivityNotificationUsage.class.getName(), usage.getComponent().getClassName());
        assertEquals("main", usage.getStringExtra("enter_tag"));

        LaunchTest.notificationSettings(true);
        Intent cleaner = click(R.id.notification_btn);
        assertEquals(ActivityNotificationCleaner.class.getName(), cleaner.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, cleaner.getFlags());
    }
}

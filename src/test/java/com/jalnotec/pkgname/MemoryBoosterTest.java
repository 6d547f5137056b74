/*
 * Robolectric tests drive the memory booster, its home-screen widget, the ignore-list pages and
 * the usage-access explainer the way a user would. Before each test, two launcher apps, Alpha and
 * Beta, are installed with recent usage stats, and usage access is granted, so the booster lists
 * both. Each test then clicks rows and buttons and advances the main looper. Outcomes are read
 * from the package the shadow ActivityManager last stopped, the result layout, the preferences and
 * the intents that were started. The static helpers take no test state, so another test class can
 * call them.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.receivers.WidgetMemBoost;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;

import app.prefs.LastTimeStore;
import app.prefs.WhiteListStore;

@RunWith(RobolectricTestRunner.class)
public class MemoryBoosterTest {

    /**
     * The Robolectric application for the current test, used for system services and preferences.
     */
    private Application app;

    @Before
    public void setUp() {
        // The apps must be installed before any booster screen is built, because each test builds
        // its screens after setUp.
        app = installAlphaAndBeta();
        grantUsageAccess();
    }

    /** Forgets the stores' preferences and installs Alpha and Beta as running apps. */
    static Application installAlphaAndBeta() {
        // The stores keep the first context's preferences in a static.
        WhiteListStore.prefs = null;
        LastTimeStore.prefs = null;
        // Both apps get the same usage window, and rows are found by label, so install order
        // matters to no test.
        installRunningApp("com.example.alpha", "Alpha");
        installRunningApp("com.example.beta", "Beta");
        return RuntimeEnvironment.getApplication();
    }

    /** An installed app with a launcher entry that was used a minute ago. */
    static void installRunningApp(String pkg, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        // Gives the package a main activity with a MAIN/LAUNCHER filter, so a launcher-intent
        // query resolves to it.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        long now = System.currentTimeMillis();
        // One stats bucket spans from two minutes ago to now, with a last use one minute ago, so a
        // query over the recent past sees the app as in use.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(now - 120_000).setLastTimeStamp(now).setLastTimeUsed(now - 60_000).build());
    }

    /**
     * MODE_ALLOWED on OPSTR_GET_USAGE_STATS for this app's own uid and package is what lets the
     * booster open without redirecting to the explainer (see the last test).
     */
    static void grantUsageAccess() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** Clicks the row of the list that shows the label. */
    static void clickRow(ListView list, String label) {
        // A Robolectric ListView has no child rows until populateItems lays out the adapter's
        // items, so getChildAt would fail without this call.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.running_app_name);
            // contentEquals compares the String against the CharSequence directly; the first row
            // whose name matches is clicked and the search stops.
            if (label.contentEquals(name.getText())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // A missing label fails the test here, instead of silently clicking nothing and failing
        // later with a less clear message.
        throw new AssertionError("no row " + label);
    }

    static void idle(int seconds) {
        // idleFor moves the looper clock forward and runs every task due within that span; for
        // example, idle(20) runs anything posted with a delay of up to 20 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String backgroundKilled() {
        // Returns the package named in the last killBackgroundProcesses call seen by the shadow,
        // or null if there was none.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).getBackgroundPackage();
    }

    /** Clicks the button of a new widget of the class and checks that it starts the screen. */
    static Intent clickWidget(Class<? extends AppWidgetProvider> widget, Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        // Inflates widget_one for a new widget of the given provider class and returns its id, so
        // its button can be clicked.
        int widgetId = shadowOf(AppWidgetManager.getInstance(app)).createWidget(widget, R.layout.widget_one);
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId).findViewById(R.id.widget_btn).performClick();
        // The widget button's intent started the screen, and getNextStartedActivity takes that
        // intent off the shadow's queue.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The intent is returned so the caller can build the screen with the same extras the
        // widget gave it.
        return intent;
    }

    /**
     * On a screen listing Alpha and Beta, unticks one row and presses the action button: the
     * other app is stopped, the result counts one app and the time is kept under timeKey.
     */
    static void stopAllBut(Activity screen, String row, String stopped, String timeKey) {
        ListView list = screen.findViewById(R.id.mem_boost_running_list);
        // Both installed apps must be listed, so neither was filtered out before the row click.
        assertEquals(2, list.getAdapter().getCount());
        // After this click, only the other app is still ticked, so it is the single package the
        // button stops.
        clickRow(list, row);
        screen.findViewById(R.id.memory_boost_action_button).performClick();
        // Twenty seconds of looper time lets the delayed work started by the button reach the
        // result page.
        idle(20);

        assertEquals(stopped, backgroundKilled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.common_result_root).getVisibility());
        // The count argument 1 matches the single app left ticked.
        assertEquals(screen.getString(R.string.apps_optimized, 1),
                ((TextView) screen.findViewById(R.id.result_title)).getText().toString());
        // A nonzero stored time shows the boost was recorded under timeKey.
        assertNotEquals(0, LastTimeStore.getLastTime(screen, timeKey));
    }

    @Test
    public void widgetButtonOpensBoosterThatStopsTheChosenAppsAndShowsTheCount() {
        Intent intent = clickWidget(WidgetMemBoost.class, ActivityMemoryBooster.class);
        // The booster is built from the widget's intent, and its time is expected under the key
        // memory_booster.
        stopAllBut(Robolectric.buildActivity(ActivityMemoryBooster.class, intent).setup().get(),
                "Alpha", "com.example.beta", "memory_booster");
    }

    @Test
    public void startUpModeBoostsAtOnceAndLeavesTheBoostTimeAlone() throws Exception {
        // With the StartUp mode extra, the booster runs without any press of the action button.
        Intent intent = new Intent(app, ActivityMemoryBooster.class)
                .putExtra("boost_mode", ActivityMemoryBooster.BoostMode.StartUp);
        ActivityMemoryBooster booster = Robolectric.buildActivity(ActivityMemoryBooster.class, intent).setup().get();
        // the header comes at the end of the result's animation, which Lottie loads on its own thread
        ServerJobsTest.awaitAdvancing(() -> booster.findViewById(R.id.header).getVisibility() == View.VISIBLE);
        // This mode's title is the plain Optimized string, not the formatted count.
        assertEquals(booster.getString(R.string.Optimized),
                ((TextView) booster.findViewById(R.id.result_title)).getText().toString());
        assertEquals(View.VISIBLE, booster.findViewById(R.id.header).getVisibility());
        // Only checks that some package was stopped, not which one.
        assertNotNull(backgroundKilled());
        // A zero time means nothing was recorded under memory_booster in this mode.
        assertEquals(0, LastTimeStore.getLastTime(booster, "memory_booster"));
    }

    @Test
    public void boosterLeavesIgnoredAppsAlone() {
        // Alpha goes on the white list before the screen is built, so only Beta is listed and can
        // be stopped.
        WhiteListStore.setPackageNames(app, "com.example.alpha");
        ActivityMemoryBooster booster = Robolectric.buildActivity(ActivityMemoryBooster.class).setup().get();
        ListView list = booster.findViewById(R.id.mem_boost_running_list);
        assertEquals(1, list.getAdapter().getCount());
        // No row is touched, so the listed app is stopped as it was shown.
        booster.findViewById(R.id.memory_boost_action_button).performClick();
        idle(20);
        assertEquals("com.example.beta", backgroundKilled());
    }

    @Test
    public void ignoreListFromTitleButtonAddsEachPackageOnceAndRemoves() {
        // Seeding Alpha makes the white-list page start with exactly one entry.
        WhiteListStore.setPackageNames(app, "com.example.alpha");
        ActivityMemoryBooster booster = Robolectric.buildActivity(ActivityMemoryBooster.class).setup().get();
        booster.findViewById(R.id.common_more).performClick();
        Intent toList = shadowOf(booster).getNextStartedActivity();
        assertEquals(ActivityWhiteList.class.getName(), toList.getComponent().getClassName());

        // The controller is kept so the page can be paused and resumed later, to reload its list.
        org.robolectric.android.controller.ActivityController<ActivityWhiteList> listController =
                Robolectric.buildActivity(ActivityWhiteList.class, toList).setup();
        ActivityWhiteList whiteList = listController.get();
        assertEquals(1, whiteList.binding.whiteListView.getAdapter().getCount());

        // The add page sizes each app through StorageStatsManager.queryStatsForUid, for which
        // Robolectric has no answer; without usage access the sizes are skipped.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        // The add page is built from the intent the head button started.
        whiteList.binding.commonHead.more.performClick();
        ActivityWhiteListAdd add = Robolectric.buildActivity(ActivityWhiteListAdd.class,
                shadowOf(whiteList).getNextStartedActivity()).setup().get();
        clickRow(add.binding.installedAppList, "Alpha");
        // Alpha is picked again although it is already stored; the stored value below shows each
        // package only once.
        clickRow(add.binding.installedAppList, "Beta");
        add.binding.whiteListAddActionButton.performClick();
        // The list is kept as package names joined by semicolons, under package_names in the
        // white_list preferences.
        assertEquals("com.example.alpha;com.example.beta", app.getSharedPreferences("white_list", 0).getString("package_names", ""));
        assertTrue(add.isFinishing());

        // Pausing and resuming makes the list page show the newly stored pair; two rows are
        // expected afterwards.
        listController.pause().resume();
        assertEquals(2, whiteList.binding.whiteListView.getAdapter().getCount());
        // A click on a row of the list page removes that package from the store.
        clickRow(whiteList.binding.whiteListView, "Alpha");
        assertEquals("com.example.beta", app.getSharedPreferences("white_list", 0).getString("package_names", ""));
    }

    @Test
    public void withoutUsageAccessTheBoosterAsksForItAndReturnsOnceGranted() throws Exception {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_DEFAULT is treated as no access, so the booster must not open its list.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_DEFAULT);
        ActivityMemoryBooster booster = Robolectric.buildActivity(ActivityMemoryBooster.class).setup().get();
        // Creating the booster is enough to start the explainer, without any user action.
        Intent toAccess = shadowOf(booster).getNextStartedActivity();
        assertEquals(ActivityUsageAccess.class.getName(), toAccess.getComponent().getClassName());
        // The enter_tag extra tells the explainer which screen to open once access is granted.
        assertEquals("memory_booster", toAccess.getStringExtra("enter_tag"));
        // The booster finishes itself, so the explainer replaces it rather than stacking on top of
        // it.
        assertTrue(booster.isFinishing());

        ActivityUsageAccess access = Robolectric.buildActivity(ActivityUsageAccess.class, toAccess).setup().get();
        access.findViewById(R.id.usage_action_button).performClick();
        // The user turns access on in the system screen; the page polls for it every 100 ms.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        String opened = null;
        // Up to 50 rounds of 100 ms real sleep and one second of looper time, about five seconds
        // in all; the loop stops as soon as the booster is seen.
        for (int i = 0; i < 50 && !ActivityMemoryBooster.class.getName().equals(opened); i++) {
            Thread.sleep(100);
            idle(1);
            // The queue also holds the system settings screen and any other screen started by the
            // button, and action-only intents have no component, so every entry is drained and
            // checked.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(ActivityMemoryBooster.class.getName())) {
                    opened = next.getComponent().getClassName();
                }
            }
        }
        assertEquals(ActivityMemoryBooster.class.getName(), opened);
    }
}

/*
 * Tests the app's widget providers through Robolectric's ShadowAppWidgetManager, which plays the
 * launcher: createWidget has a provider draw a widget, and getViewFor gives real views to read and
 * click. Device readings come from shadows: memoryUsed sets 1000 total with 1000 − 10×percent
 * free, storageUsed registers 100 blocks with 100 − percent free, and battery sets the capacity
 * percentage. assertBand expects exactly one of three progress bars visible, and assertOpens
 * clicks a button, checks the started screen and finds its PendingIntent by request code. setUp
 * clears the providers' static caches and the agreement flag.
 */
package com.jalnotec.pkgname.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityBatterySaver;
import com.jalnotec.pkgname.ActivityCpuCooler;
import com.jalnotec.pkgname.ActivityJunkCleaner;
import com.jalnotec.pkgname.ActivityMemoryBooster;
import com.jalnotec.pkgname.ActivityWidgets;
import com.jalnotec.pkgname.ActivityWidgetsTutorial;
import com.jalnotec.pkgname.ApplicationYolo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.util.StorageUtils;

/** The home-screen widgets as the launcher hosts them, their picker, and the receivers the app registers at start. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private Application app;
    private AppWidgetManager manager;
    private ShadowAppWidgetManager host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(app);
        host = shadowOf(manager);
        // statics outlive one test's application
        ApplicationYolo.agreed = false;
        WidgetCore.memPercent = -1;
        WidgetCore.junkPercent = -1;
        WidgetCore.junkText = "";
        WidgetCore.isIntentReady = false;
        WidgetMemBoost.isIntentReady = false;
        WidgetJunkCleaner.isIntentReady = false;
        WidgetCpuCooler.isIntentReady = false;
        WidgetBatterySaver.isIntentReady = false;
    }

    @Test
    public void coreWidgetShowsMemoryAndStorageUseAndItsButtonsOpenBoostAndClean() {
        // 70% gives 300 of 1000 free.
        memoryUsed(70);
        // 90% leaves 10 of 100 blocks free.
        long used = storageUsed(90);
        View widget = host.getViewFor(host.createWidget(WidgetCore.class, R.layout.widget_core));
        assertEquals("70%", text(widget, R.id.widget_core_mem_value));
        assertEquals(70, ((ProgressBar) widget.findViewById(R.id.widget_core_mem_pb)).getProgress());
        // The storage value shows used bytes in short form, not a percentage, while its bar shows
        // the percentage.
        assertEquals(StorageUtils.formatFileSizeShort(used), text(widget, R.id.widget_core_junk_value));
        assertEquals(90, ((ProgressBar) widget.findViewById(R.id.widget_core_junk_pb)).getProgress());
        assertOpens(widget, R.id.widget_core_boost_btn, 1105, ActivityMemoryBooster.class);
        assertOpens(widget, R.id.widget_core_clean_btn, 1106, ActivityJunkCleaner.class);
    }

    @Test
    public void batteryWidgetShowsTheLevelInItsBandAtEachUpdateAndOpensTheSaver() {
        battery(20);
        int id = host.createWidget(WidgetBatterySaver.class, R.layout.widget_one);
        // Bands as checked: 20 is red, 21 orange, 51 blue; only these edges are tested.
        assertBand(id, "20%", R.drawable.widget_battery_red, R.id.widget_pb_red, 20);
        assertEquals(app.getString(R.string.Battery), text(host.getViewFor(id), R.id.widget_name));
        battery(21);
        // A widget shows new readings only when the provider updates it, so each change is
        // followed by an update.
        update(id);
        assertBand(id, "21%", R.drawable.widget_battery_orange, R.id.widget_pb_orange, 21);
        battery(51);
        update(id);
        assertBand(id, "51%", R.drawable.widget_battery_blue, R.id.widget_pb_blue, 51);
        assertOpens(host.getViewFor(id), R.id.widget_btn, 1104, ActivityBatterySaver.class);
    }

    @Test
    public void memoryAndStorageWidgetsTurnOrangeAbove50AndRedAbove80() {
        int mem = host.createWidget(WidgetMemBoost.class, R.layout.widget_one);
        int junk = host.createWidget(WidgetJunkCleaner.class, R.layout.widget_one);
        // Edges in both directions: 50 stays blue, 51 turns orange, 80 stays orange and 81 turns
        // red, the reverse of the battery's order.
        int[] percents = {50, 51, 80, 81};
        int[][] memoryBands = {{R.drawable.widget_memory_blue, R.id.widget_pb_blue}, {R.drawable.widget_memory_orange, R.id.widget_pb_orange},
                {R.drawable.widget_memory_orange, R.id.widget_pb_orange}, {R.drawable.widget_memory_red, R.id.widget_pb_red}};
        int[][] junkBands = {{R.drawable.widget_junk_blue, R.id.widget_pb_blue}, {R.drawable.widget_junk_orange, R.id.widget_pb_orange},
                {R.drawable.widget_junk_orange, R.id.widget_pb_orange}, {R.drawable.widget_junk_red, R.id.widget_pb_red}};
        for (int i = 0; i < percents.length; i++) {
            memoryUsed(percents[i]);
            long used = storageUsed(percents[i]);
            update(mem);
            update(junk);
            assertBand(mem, percents[i] + "%", memoryBands[i][0], memoryBands[i][1], percents[i]);
            assertBand(junk, StorageUtils.formatFileSizeShort(used), junkBands[i][0], junkBands[i][1], percents[i]);
        }
        assertOpens(host.getViewFor(junk), R.id.widget_btn, 1102, ActivityJunkCleaner.class);
        assertOpens(host.getViewFor(mem), R.id.widget_btn, 1101, ActivityMemoryBooster.class);
        int cpu = host.createWidget(WidgetCpuCooler.class, R.layout.widget_one);
        // CPU temperature is not fed by the test, so only its form is checked: digits followed by
        // ℃.
        assertTrue(text(host.getViewFor(cpu), R.id.widget_value).matches("\\d+℃"));
        assertOpens(host.getViewFor(cpu), R.id.widget_btn, 1103, ActivityCpuCooler.class);
    }

    @Test
    public void pickerPinsEachWidgetAndAFailedPinLeadsToTheTutorial() {
        host.setRequestPinAppWidgetSupported(true);
        ActivityController<ActivityWidgets> controller = Robolectric.buildActivity(ActivityWidgets.class).setup();
        ActivityWidgets picker = controller.get();
        int[] buttons = {R.id.widgets_card_all_btn, R.id.widgets_card_junk_clean_btn, R.id.widgets_card_mem_boost_btn,
                R.id.widgets_card_battery_saver_btn, R.id.widgets_card_cpu_cooler_btn};
        Class<?>[] providers = {WidgetCore.class, WidgetJunkCleaner.class, WidgetMemBoost.class, WidgetBatterySaver.class,
                WidgetCpuCooler.class};
        for (int i = 0; i < buttons.length; i++) {
            picker.findViewById(buttons[i]).performClick();
            // Each card pins exactly one widget of its own provider.
            assertEquals(1, manager.getAppWidgetIds(new ComponentName(app, providers[i])).length);
            // One second passes and no dialog appears, which means the pin counted as done.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(ShadowDialog.getLatestDialog());
        }

        // the system's prompt only flashed by: the pin failed
        picker.findViewById(R.id.widgets_card_all_btn).performClick();
        // Pausing and resuming the picker stands in for the system prompt covering it briefly; the
        // idle then runs whatever the resume posted.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        ((ViewGroup) failed.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0).performClick();
        assertFalse(failed.isShowing());
        assertEquals(ActivityWidgetsTutorial.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        // Without pin support the card goes straight to the tutorial and shows a toast instead of
        // trying to pin.
        host.setRequestPinAppWidgetSupported(false);
        picker.findViewById(R.id.widgets_card_junk_clean_btn).performClick();
        assertEquals(ActivityWidgetsTutorial.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertEquals(app.getString(R.string.add_widget_failed), ShadowToast.getTextOfLatestToast());
        // The helper card opens the tutorial whatever the pin support.
        picker.findViewById(R.id.widgets_card_helper_btn).performClick();
        Intent tutorial = shadowOf(picker).getNextStartedActivity();
        assertEquals(ActivityWidgetsTutorial.class.getName(), tutorial.getComponent().getClassName());

        ActivityWidgetsTutorial page = Robolectric.buildActivity(ActivityWidgetsTutorial.class, tutorial).setup().get();
        page.findViewById(R.id.widgets_tutorial_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void appStartRegistersTheWifiReceiverWithItsOwnFilter() {
        // Each action must reach a WifiReceiver among the receivers registered on the application.
        for (String action : new String[]{ConnectivityManager.CONNECTIVITY_ACTION, WifiManager.WIFI_STATE_CHANGED_ACTION,
                WifiManager.NETWORK_STATE_CHANGED_ACTION}) {
            boolean reached = false;
            for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(action))) {
                // |= keeps the result true once any receiver matches.
                reached |= receiver instanceof WifiReceiver;
            }
            assertTrue(action, reached);
        }
    }

    /** The launcher's periodic update, delivered to the widget's provider as the system broadcasts it. */
    private void update(int id) {
        // Calls the provider's onReceive directly, so the update runs at once on the test thread
        // with no looper idle.
        host.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
    }

    private void assertBand(int id, String value, int icon, int bar, int progress) {
        View widget = host.getViewFor(id);
        assertEquals(value, text(widget, R.id.widget_value));
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so the colour
        // band is compared by resource id.
        assertEquals(icon, shadowOf(((ImageView) widget.findViewById(R.id.widget_icon)).getDrawable()).getCreatedFromResId());
        for (int other : new int[]{R.id.widget_pb_blue, R.id.widget_pb_orange, R.id.widget_pb_red}) {
            // The other bars are INVISIBLE, not GONE.
            assertEquals(other == bar ? View.VISIBLE : View.INVISIBLE, widget.findViewById(other).getVisibility());
        }
        assertEquals(progress, ((ProgressBar) widget.findViewById(bar)).getProgress());
    }

    /** The button opens its screen as from the widget, through an immutable PendingIntent with its request code. */
    private void assertOpens(View widget, int button, int requestCode, Class<?> screen) {
        widget.findViewById(button).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals("Open_From_Widget", opened.getStringExtra("Extra_Open_From"));
        // FLAG_NO_CREATE returns only an existing PendingIntent and null otherwise, so this fails
        // unless the widget made one with this request code. Intent matching ignores extras, so
        // the bare intent finds it.
        PendingIntent pending = PendingIntent.getActivity(app, requestCode, new Intent(app, screen),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertTrue(shadowOf(pending).isImmutable());
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    private void memoryUsed(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000;
        // availMem = 1000 − 10×percent, e.g. 70 gives 300, i.e. 70% used.
        info.availMem = 1000 - percent * 10;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(info);
    }

    /** Fills external storage to the percentage; returns the used bytes. */
    private static long storageUsed(int percent) {
        // Arguments: 100 blocks in total, with 100 − percent free and available, e.g. 90 leaves
        // 10.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 100 - percent, 100 - percent);
        // The expected value comes from the app's own StorageUtils, so the widget text is compared
        // whatever the block size.
        return StorageUtils.getStorageStats().usedBytes;
    }

    private void battery(int level) {
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level);
    }
}

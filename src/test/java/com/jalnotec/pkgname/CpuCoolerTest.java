/*
 * Checks ActivityCpuCooler with the two apps that MemoryBoosterTest.installAlphaAndBeta installs.
 * It is opened from the WidgetCpuCooler button, with every running app on the white list, and with
 * no app chosen. The helpers are shared with MemoryBoosterTest, and a null from backgroundKilled
 * is taken to mean that no app was stopped.
 */
package com.jalnotec.pkgname;

import static com.jalnotec.pkgname.MemoryBoosterTest.backgroundKilled;
import static com.jalnotec.pkgname.MemoryBoosterTest.clickRow;
import static com.jalnotec.pkgname.MemoryBoosterTest.clickWidget;
import static com.jalnotec.pkgname.MemoryBoosterTest.idle;
import static com.jalnotec.pkgname.MemoryBoosterTest.installAlphaAndBeta;
import static com.jalnotec.pkgname.MemoryBoosterTest.stopAllBut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.receivers.WidgetCpuCooler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.prefs.WhiteListStore;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    private Application app;

    @Before
    public void setUp() {
        app = installAlphaAndBeta();
    }

    @Test
    public void widgetButtonOpensCoolerThatStopsTheChosenAppsAndShowsTheCount() {
        // clickWidget returns the intent the widget's button started, which must target
        // ActivityCpuCooler.
        Intent intent = clickWidget(WidgetCpuCooler.class, ActivityCpuCooler.class);
        ActivityCpuCooler cooler = Robolectric.buildActivity(ActivityCpuCooler.class, intent).setup().get();
        // The header value is not fixed, so only its form is checked: one or more digits followed
        // by ℃.
        assertTrue(((TextView) cooler.findViewById(R.id.boost_head_value)).getText().toString().matches("\\d+℃"));
        stopAllBut(cooler, "Beta", "com.example.alpha", "cpu_cooler");
    }

    @Test
    public void withEveryRunningAppIgnoredTheCoolerStopsNothingAndIsAlreadyOptimized() {
        // The white list is one semicolon-separated string; naming both packages leaves the cooler
        // no app to stop.
        WhiteListStore.setPackageNames(app, "com.example.alpha;com.example.beta");
        ActivityCpuCooler cooler = Robolectric.buildActivity(ActivityCpuCooler.class).setup().get();
        // idle(20) lets the cooler's scan and result display run before the checks.
        idle(20);
        assertNull(backgroundKilled());
        assertEquals(cooler.getString(R.string.AlreadyOptimized),
                ((TextView) cooler.findViewById(R.id.result_title)).getText().toString());
    }

    @Test
    public void withNothingChosenTheCoolerStaysOnTheList() {
        ActivityCpuCooler cooler = Robolectric.buildActivity(ActivityCpuCooler.class).setup().get();
        ListView list = cooler.findViewById(R.id.mem_boost_running_list);
        // Both rows start chosen, so one click on each clears the whole selection.
        clickRow(list, "Alpha");
        clickRow(list, "Beta");
        cooler.findViewById(R.id.memory_boost_action_button).performClick();
        idle(20);
        assertEquals(cooler.getString(R.string.PleaseSelectApps), ShadowToast.getTextOfLatestToast());
        assertNull(backgroundKilled());
        // The result section stays GONE, so the user is kept on the list after the toast.
        assertEquals(View.GONE, cooler.findViewById(R.id.common_result_root).getVisibility());
    }
}

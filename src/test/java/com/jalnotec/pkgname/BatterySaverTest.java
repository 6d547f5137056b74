/*
 * Checks the charging flow: a power-connected broadcast reaches PowerReceiver, whose delayed task
 * opens ActivityChargeOptimizePop, and the popup's buttons lead to ActivityBatterySaver or
 * ActivitySettingChargeOptimize, or simply close it. setUp installs the two sample apps from
 * MemoryBoosterTest and clears the static state that PowerReceiver and SettingsStore keep. That
 * way no test sees an earlier test's task or settings. The final stop-and-count check on the saver
 * screen is shared with the cooler test through stopAllBut.
 */
package com.jalnotec.pkgname;

import static com.jalnotec.pkgname.MemoryBoosterTest.grantUsageAccess;
import static com.jalnotec.pkgname.MemoryBoosterTest.idle;
import static com.jalnotec.pkgname.MemoryBoosterTest.installAlphaAndBeta;
import static com.jalnotec.pkgname.MemoryBoosterTest.stopAllBut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.receivers.PowerReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    private Application app;

    @Before
    public void setUp() {
        app = installAlphaAndBeta();
        // Static fields outlive a single test under Robolectric, so they are reset here; a
        // pendingTask left from an earlier test would decide the null check in the charge-off test
        // on the wrong task.
        SettingsStore.prefs = null;
        PowerReceiver.pendingTask = null;
        // With a delay of zero, the receiver's task does not wait before starting the popup.
        PowerReceiver.popDelaySeconds = 0;
        // Accepting the agreement and granting usage access first puts the app in the state a
        // set-up user is in, before any broadcast is sent.
        ApplicationYolo.acceptAgreement(app);
        grantUsageAccess();
    }

    @Test
    public void chargingPopupOptimizeOpensSaverThatStopsTheChosenAppsAndShowsTheCount() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(1);
        // The popup is started from PowerReceiver's delayed task on a worker thread.
        PowerReceiver.pendingTask.get();
        Intent popIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityChargeOptimizePop.class.getName(), popIntent.getComponent().getClassName());

        // The popup is built from the very intent the receiver started, so any extras it carries
        // reach its onCreate.
        ActivityChargeOptimizePop pop = Robolectric.buildActivity(ActivityChargeOptimizePop.class, popIntent).setup().get();
        pop.findViewById(R.id.optimize).performClick();
        Intent saverIntent = shadowOf(pop).getNextStartedActivity();
        assertEquals(ActivityBatterySaver.class.getName(), saverIntent.getComponent().getClassName());
        assertTrue(pop.isFinishing());

        // stopAllBut takes a row label, a package name and a feature tag; the cooler test passes
        // the same shape with the two apps swapped.
        stopAllBut(Robolectric.buildActivity(ActivityBatterySaver.class, saverIntent).setup().get(),
                "Alpha", "com.example.beta", "batter_saver");
    }

    @Test
    public void withChargeOptimizeOffConnectingPowerOpensNothing() {
        // With the setting off, the receiver must not even schedule its task, so pendingTask keeps
        // the null that setUp gave it.
        SettingsStore.setChargingOptimizationEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(1);
        assertNull(PowerReceiver.pendingTask);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void popupLaterClosesItAndSettingsOpensTheToggleScreen() {
        // Each button gets a popup of its own, because a click finishes the activity it is on.
        ActivityChargeOptimizePop later = Robolectric.buildActivity(ActivityChargeOptimizePop.class).setup().get();
        later.findViewById(R.id.later).performClick();
        assertTrue(later.isFinishing());
        // Later only closes the popup and starts no other screen.
        assertNull(shadowOf(later).getNextStartedActivity());

        ActivityChargeOptimizePop settings = Robolectric.buildActivity(ActivityChargeOptimizePop.class).setup().get();
        settings.findViewById(R.id.charging_optimize_setting).performClick();
        assertEquals(ActivitySettingChargeOptimize.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}

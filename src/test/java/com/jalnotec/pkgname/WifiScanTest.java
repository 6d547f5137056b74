/*
 * Tests ActivitySecurityWifi and the Wi-Fi connect prompt against Robolectric's shadowed
 * connectivity. connect installs a connected active network of the given type and names the Wi-Fi
 * connection HomeNet, the key that the screen's record and the prompt's check both use. Scan
 * results arrive asynchronously, so the tests wait on activity fields through
 * SecurityScanTest.await instead of idling a fixed time. The prompt test sends
 * NETWORK_STATE_CHANGED broadcasts and reads notification 20007, whose appearance depends on the
 * app's start time and on the time WifiListStore holds for the SSID.
 */
package com.jalnotec.pkgname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import app.prefs.WifiListStore;
import cherry.core.BaseApp;
import app.ui.binding.WifiScanResultBinding;

/** The Wi-Fi scan screen on the device's own connection state. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        WifiListStore.prefs = null; // statics outlive one test's application
    }

    private void connect(int type) {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        // Arguments: detailed state, network type, subtype 0, available, and state CONNECTED.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
        // The app reads the SSID from the connection info, so the recorded-time key below is this
        // name.
        shadowOf(context.getSystemService(WifiManager.class).getConnectionInfo()).setSSID("HomeNet");
    }

    @Test
    public void connectedWifiRunsTheFiveChecksEndsOnTheSafePageAndRecordsTheSsid() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI);
        ActivitySecurityWifi activity = Robolectric.buildActivity(ActivitySecurityWifi.class).setup().get();

        // resultShown is set only once the whole chain has run, so the five item checks that
        // follow see the final layout.
        SecurityScanTest.await(() -> activity.resultShown);
        for (View item : new View[] {activity.layoutBinding.connectionItem, activity.layoutBinding.securityTypeItem,
                activity.layoutBinding.arpAttackItem, activity.layoutBinding.evilDeviceItem,
                activity.layoutBinding.mitmAttackItem}) {
            assertEquals(View.VISIBLE, item.getVisibility());
        }
        assertEquals(context.getString(R.string.wifi_is_safe),
                ((TextView) activity.findViewById(R.id.result_title)).getText().toString());
        // getLong returns the default 0 when nothing was recorded under the SSID, so a positive
        // value proves the scan wrote a time.
        assertTrue(WifiListStore.getPrefs().getLong("HomeNet", 0) > 0);
    }

    @Test
    public void reportedRiskEndsOnTheRiskPageWhoseButtonOpensWifiSettings() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI);
        ActivitySecurityWifi activity = Robolectric.buildActivity(ActivitySecurityWifi.class).setup().get();
        // from API 28 the screen takes every engine answer as normal; a man-in-the-middle report as
        // taken below API 28, before the chain reaches its (last) check
        SecurityScanTest.await(() -> activity.evilDeviceRisk != -1);
        // Written from the test thread while the chain is still running; a value of 1 makes the
        // last check end on the risk page, and that page's description then counts 1 risk.
        activity.mitmRisk = 1;

        WifiScanResultBinding result = activity.layoutBinding.wifiScanDangerResult;
        // The panel and its button listener are awaited separately, so the click below does not
        // run before the listener is attached.
        SecurityScanTest.await(() -> result.bottomPanel.getVisibility() == View.VISIBLE);
        SecurityScanTest.await(() -> result.changeWifiButton.hasOnClickListeners());
        assertEquals(context.getString(R.string.app_scan_result_des, 1), result.wifiRiskDes.getText().toString());
        assertEquals(View.VISIBLE, result.resultItemMitmAttack.getVisibility());
        // Only the reported check gets a row on the risk page; the others are GONE, not just
        // hidden.
        assertEquals(View.GONE, result.resultItemArpAttack.getVisibility());
        assertEquals(View.GONE, result.resultItemNetworkConnectivity.getVisibility());
        result.changeWifiButton.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutWifiTheScreenOffersWifiSettings() {
        // A mobile network decides the screen during setup, so no wait is needed before the
        // checks.
        connect(ConnectivityManager.TYPE_MOBILE);
        ActivitySecurityWifi activity = Robolectric.buildActivity(ActivitySecurityWifi.class).setup().get();

        assertEquals(View.VISIBLE, activity.layoutBinding.wifiScanNoWifi.getVisibility());
        assertEquals(View.GONE, activity.layoutBinding.securityWifiProcessPanel.getVisibility());
        assertEquals(context.getString(R.string.wifi_off), activity.layoutBinding.scanningDes.getText().toString());
        activity.layoutBinding.switchWifiButton.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void connectingToWifiPromptsItsScanUntilTheScanHasCheckedTheNetwork() {
        ApplicationYolo.acceptAgreement(context);
        connect(ConnectivityManager.TYPE_WIFI);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Carries the NetworkInfo extra, as the system's broadcast does.
        Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // the broadcast that comes with the registration, at the app's start, is dropped
        context.sendBroadcast(connected);
        // Registered receivers run on the main looper, so the broadcast takes effect only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(20007));

        // Moves the recorded start 15 000 ms into the past, so this broadcast is no longer taken
        // for the one that comes with the registration.
        BaseApp.getInstance().startTime -= TimeUnit.SECONDS.toMillis(15);
        context.sendBroadcast(connected);
        shadowOf(Looper.getMainLooper()).idle();
        Notification prompt = shadowOf(manager).getNotification(20007);
        assertEquals(context.getString(R.string.WifiSecurityNotifDes, "HomeNet"), prompt.extras.getString(Notification.EXTRA_TEXT));
        // apply inflates the RemoteViews into real views; clicking the button fires its
        // PendingIntent, which Robolectric records on the application as a started activity.
        prompt.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.notify_button).performClick();
        assertEquals(ActivitySecurityWifi.class.getName(),
                shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());

        // Clears the posted prompt, so the null check further down can only pass if no new prompt
        // is posted.
        manager.cancelAll();
        WifiListStore.recordWifiTime("HomeNet"); // as the finished scan does
        context.sendBroadcast(connected);
        shadowOf(Looper.getMainLooper()).idle();
        // The SSID now has a recorded time, so the same connection no longer prompts a scan.
        assertNull(shadowOf(manager).getNotification(20007));
    }
}

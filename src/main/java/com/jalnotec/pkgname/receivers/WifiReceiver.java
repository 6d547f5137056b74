/*
 * Listens for Wi-Fi and connectivity broadcasts. Once the user has agreed and 15 seconds have
 * passed since the app started, it posts a Wi-Fi scan notification when a newly connected network
 * was not checked recently. getIntentFilter supplies the actions for registering this receiver.
 * onReceive filters by consent, start time and action, then passes the SSID in a bundle to
 * ActivitySecurityWifi through NotificationHelper.
 */
package com.jalnotec.pkgname.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import cherry.core.BaseApp;

import com.jalnotec.pkgname.ActivitySecurityWifi;
import com.jalnotec.pkgname.ApplicationYolo;

import app.notification.NotificationHelper;
import app.prefs.NotificationTimeStore;
import app.prefs.WifiListStore;
import app.types.NotificationType;
import network.NetworkStatusChecker;

import app.stats.ViewUtils;

import java.util.concurrent.TimeUnit;

import ads.manager.AdLogger;

public class WifiReceiver extends BroadcastReceiver
{
    public static IntentFilter cachedFilter;
    public final String logTag = WifiReceiver.class.getSimpleName();

    public static IntentFilter getIntentFilter()
    {
        // Built once and cached statically, so every registration shares one filter holding three
        // actions.
        if(cachedFilter == null)
        {
            cachedFilter = new IntentFilter();
            cachedFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            cachedFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            cachedFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        return cachedFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AdLogger.log(logTag, "onReceive() called with: context = [" + context + "], intent = ["
                + intent + "]");
        // Without recorded consent, every broadcast is ignored.
        if(!ApplicationYolo.checkAgreed(context))
        {
            return;
        }
        long time = System.currentTimeMillis();
        // The broadcast that arrives in the first 15 s after the app start (the one the
        // registration itself brings) is dropped.
        if (!ViewUtils.isIntervalElapsed(time, BaseApp.getInstance().getStartTime(), TimeUnit.SECONDS.toMillis(15)))
            return;
        // Only this action is acted on; Wi-Fi state and connectivity broadcasts pass the filter
        // but end here without effect.
        if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))
        {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            String ssid = NetworkStatusChecker.getSsid(context);
            // A network the Wi-Fi scan checked in the last 3 hours is not prompted again: the
            // interval after which LoopJobService reminds of a feature used lately.
            if (info != null && info.isConnected() && !ssid.isEmpty()
                    && time - WifiListStore.getWifiTime(ssid) > NotificationTimeStore.junkNotifyShortInterval)
            {
                // The SSID travels under the key wifiid so ActivitySecurityWifi receives the
                // network that triggered the notification.
                Bundle bundle = new Bundle();
                bundle.putString("wifiid", ssid);
                NotificationHelper.getInstance().showNotification(context, NotificationType.WifiScan,
                        ActivitySecurityWifi.class, bundle);
            }
        }
    }
}

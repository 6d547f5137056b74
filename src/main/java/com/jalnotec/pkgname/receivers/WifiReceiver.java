package com.jalnotec.pkgname.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import cherry.core.BaseApp;

import com.jalnotec.pkgname.ApplicationYolo;

import app.stats.ViewUtils;

import java.util.concurrent.TimeUnit;

import ads.manager.AdLogger;

/**
 * Reacts to Wi-Fi and connectivity broadcasts once the user has agreed and the start interval
 * check passes.
 */
public class WifiReceiver extends BroadcastReceiver
{
    public static IntentFilter cachedFilter;
    public final String logTag = WifiReceiver.class.getSimpleName();

    public static IntentFilter getIntentFilter()
    {
        // Built once and reused, so every registration shares the same three actions.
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
        // Without agreement, nothing beyond the log line runs.
        if(!ApplicationYolo.checkAgreed(context))
        {
            return;
        }
        long time = System.currentTimeMillis();
        // SECONDS.toSeconds leaves 15 unchanged. The broadcast is dropped unless isIntervalElapsed
        // accepts the current time against the app start time.
        if (!ViewUtils.isIntervalElapsed(time, BaseApp.getInstance().getStartTime(), TimeUnit.SECONDS.toSeconds(15)))
            return;
        if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()))
        {
        }
    }
}

/*
 * Turns power connects into one delayed popup. Each qualifying broadcast cancels the previous
 * scheduled start, held in the static pendingTask, and schedules a new one on TaskRunner. That
 * task starts ActivityChargeOptimizePop from the application context in a new task.
 */
package com.jalnotec.pkgname.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalnotec.pkgname.ActivityChargeOptimizePop;
import com.jalnotec.pkgname.ApplicationYolo;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.prefs.SettingsStore;
import app.stats.TaskRunner;

/**
 * Registered at run time with getIntentFilter(): when power is connected while charge optimize is
 * on, opens ActivityChargeOptimizePop after popDelaySeconds. The popup cancels pendingTask if it is
 * still pending.
 */
public class PowerReceiver extends BroadcastReceiver {

    /**
     * Shared by all receiver instances and never cleared; cancelling a future that has already run
     * does nothing, so a finished one left here does not affect the next cancel.
     */
    public static Future<?> pendingTask;
    /**
     * Read each time a start is scheduled, so a change applies from the next connect.
     */
    public static long popDelaySeconds = 3;

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(Intent.ACTION_POWER_CONNECTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is tested again because a broadcast sent straight to this receiver can bypass
        // the filter.
        if (!Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) || !ApplicationYolo.checkAgreed(context)
                || !SettingsStore.isChargingOptimizationEnabled(context)) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // A second connect within the delay replaces the earlier pending popup.
        if (pendingTask != null) {
            // Example: connects at 0 s and 2 s cancel the first start, and a single popup opens at
            // 5 s. cancel(false) does not interrupt a start that is already running.
            pendingTask.cancel(false);
        }
        pendingTask = TaskRunner.scheduleDelayed(() -> {
            Intent popIntent = new Intent(appContext, ActivityChargeOptimizePop.class);
            popIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(popIntent);
        }, popDelaySeconds, TimeUnit.SECONDS);
    }
}

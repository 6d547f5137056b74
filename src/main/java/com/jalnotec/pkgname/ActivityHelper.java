/*
 * A layout-less activity that clears one app notification and closes at once. It reads the
 * "enter_tag" extra and maps it to a NotificationType. When the tag is known, it cancels that
 * notification through NotificationHelper. With a missing or unknown tag it cancels nothing, and
 * in both cases it finishes during onCreate.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.types.NotificationType;

import app.notify.NotificationHelper;

public class ActivityHelper extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unknown means no match; it stays if the intent is null or the tag is not listed.
        NotificationType notifType = NotificationType.Unknown;
        Intent intent = getIntent();
        if (intent != null) {
            String tag = intent.getStringExtra("enter_tag");
            // A null tag becomes "", because switching on a null String throws
            // NullPointerException; "" matches no case.
            if (tag == null) {
                tag = "";
            }
            // Several keys, such as "scanapps" and "junk_cleaner", are the same keys the exit
            // screen reads from LastTimeStore; the strings must match exactly.
            switch (tag) {
                case "scanapps":
                    notifType = NotificationType.AppScan;
                    break;
                case "scanfiles":
                    notifType = NotificationType.FileScan;
                    break;
                case "notif_cleaner":
                    notifType = NotificationType.NotificationCleaner;
                    break;
                case "junk_cleaner":
                    notifType = NotificationType.JunkCleaner;
                    break;
                case "apk_cleaner":
                    notifType = NotificationType.ApkCleaner;
                    break;
                case "realtime_security":
                    notifType = NotificationType.RealTimeSecurity;
                    break;
                case "batter_saver":
                    notifType = NotificationType.BatterySaver;
                    break;
                case "cpu_cooler":
                    notifType = NotificationType.CPUCooler;
                    break;
                case "memory_booster":
                    notifType = NotificationType.MemoryBoost;
                    break;
                case "residue_cleaner":
                    notifType = NotificationType.ResidualCleaner;
                    break;
                case "charge_optimize":
                    notifType = NotificationType.ChargeOptimize;
                    break;
                case "battery_low":
                    notifType = NotificationType.BatteryLow;
                    break;
                case "wifi_scan":
                    notifType = NotificationType.WifiScan;
                    break;
                case "update":
                    notifType = NotificationType.Update;
                    break;
            }
        }
        // Only a matched tag reaches NotificationHelper.
        if (notifType != NotificationType.Unknown) {
            NotificationHelper.getInstance().cancelNotification(this, notifType);
        }
        // Finishes inside onCreate without ever setting a layout.
        finish();
    }
}

/*
 * Intercepts notifications that other apps post, for the notification cleaner. Each clearable one
 * from an app off the white list is wrapped in a NotificationInfo, put at the head of the shared
 * static list and cancelled from the status bar. The list is then saved, the clean box is
 * refreshed and the cleaner screen is notified. The static list is the single store the other
 * screens read; it is restored from the saved items on create and emptied by clearAll. The monitor
 * switch is read from settings on create and can be flipped at run time.
 */
package com.jalnotec.pkgname.services;

import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import app.bellavo.NotificationCleaner;
import app.notify.NotificationInfo;
import app.prefs.SettingsStore;

/**
 * Notification listener of the notification cleaner. While the monitor is on, a posted
 * notification of an app that is not on the cleaner white list is cancelled and kept at the top of
 * notifications; the list is saved, the clean box is refreshed and an open cleaner screen is told
 * through the local broadcast "cherry.core.notification.monitor.update".
 */
public class NotificationMonitorService extends NotificationListenerService {

    public static final String ACTION_UPDATE = "cherry.core.notification.monitor.update";

    /**
     * The kept notifications, newest first. Shared by the cleaner screen, the clean box and the
     * result pages.
     */
    public static final List<NotificationInfo> notifications = new ArrayList<>();

    /**
     * True until onCreate reads the stored setting.
     */
    public static boolean monitorEnabled = true;

    public static void setMonitorEnabled(boolean enabled) {
        monitorEnabled = enabled;
    }

    /**
     * Empties the list, saves the empty list and cancels the clean box.
     */
    public static void clearAll(Context context) {
        notifications.clear();
        // Saving the now empty list keeps a later onCreate from restoring the old entries.
        NotificationCleaner.saveCurrentItems(context);
        NotificationCleaner.cancelNotification(context, 30001);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read on every service start, overriding any value set through setMonitorEnabled before
        // the service ran.
        monitorEnabled = SettingsStore.readBellaVoEnabled(this);
        // The saved list comes back when the service starts in a new process.
        if (notifications.isEmpty()) {
            NotificationInfo[] saved = NotificationCleaner.loadSavedItems(this);
            if (saved != null) {
                for (NotificationInfo info : saved) {
                    notifications.add(info);
                }
            }
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!monitorEnabled || sbn == null) {
            return;
        }
        String packageName = sbn.getPackageName();
        // This app's own notifications (the clean box among them), ongoing ones and white-listed
        // apps are left alone.
        if (getPackageName().equals(packageName) || !sbn.isClearable()
                || SettingsStore.loadBellaVoWhite(this).contains(packageName)) {
            return;
        }
        NotificationInfo info = new NotificationInfo(this, sbn, 1);
        // A repost under the same key replaces the kept entry.
        if (info.key != null) {
            // Example: a second post with an equal key removes the first entry, so one entry
            // remains, the newer one, at index 0.
            notifications.removeIf(kept -> info.key.equals(kept.key));
        }
        notifications.add(0, info);
        try {
            cancelNotification(sbn.getKey());
        } catch (RuntimeException ignored) {
            // the listener may be disconnected meanwhile
        }
        // Saved after every change so a new process can reload the list in onCreate.
        NotificationCleaner.saveCurrentItems(this);
        NotificationCleaner.showCleanBox(this);
        // A local broadcast reaches only receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_UPDATE));
    }
}

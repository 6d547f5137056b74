package com.jalnotec.pkgname.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import analytics.FirebaseEvents;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.NotificationCompat;
import app.util.PendingIntentFlags;
import app.prefs.LastTimeStore;
import app.prefs.NotificationTimeStore;
import app.prefs.SettingsStore;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityAppManagement;
import com.jalnotec.pkgname.ActivityBigFile;
import com.jalnotec.pkgname.ActivityJunkCleaner;
import com.jalnotec.pkgname.ActivityLaunch;
import com.jalnotec.pkgname.ActivitySensitivePermissions;
import com.jalnotec.pkgname.ActivityTools;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Started service that keeps one foreground notification with shortcut buttons and refreshes its
 * warning icons on a timer.
 */
public class CoreNotificationService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy. It is also cleared when the first foreground
     * notification fails, even though the service keeps running.
     */
    public static boolean running = false;
    public Timer timer = null;
    /**
     * 120,000 ms, which is one refresh every 2 minutes.
     */
    public final long intervalMillis = 120000L;

    /**
     * Re-posts the core notification under id 10001, the same id the service passes to
     * startForeground, so it replaces the current notification. It does nothing while
     * notifications are turned off in settings.
     */
    public static void refreshNotification(Context context) {
        if (!SettingsStore.readNotifEnabled(context)) {
            return;
        }
        Notification noti = null;
        // If building with the time-based icons throws, it retries with the plain icons, which
        // skip both time store reads.
        try {
            noti = buildNotification(context, true);
        } catch (Exception e) {
            noti = buildNotification(context, false);
        }
        // buildNotification returns null when the builder itself fails. In that case nothing is
        // posted.
        if (noti != null) {
            try {
                NotificationManagerCompat.from(context).notify(10001, noti);
            } catch (Exception e) {
                FirebaseEvents.recordException(context, e);
            }
        }
    }

    /**
     * Returns null instead of throwing if the final build fails. Callers must handle a null
     * result.
     */
    public static Notification buildNotification(Context context, boolean switchNotif) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_core);
        RemoteViews miniViews = new RemoteViews(context.getPackageName(), R.layout.notification_core_mini);
        setupRemoteViews(context, views, switchNotif);
        // The mini layout is only filled and attached on API 31 and above. Below that it is
        // created but never used.
        if (Build.VERSION.SDK_INT >= 31) {
            setupRemoteViews(context, miniViews, switchNotif);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Channel_Id_Core_Low")
                .setSmallIcon(R.drawable.app_icon_small, 0)
                .setOngoing(true)
                .setContent(views);
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setCustomContentView(miniViews);
            builder.setCustomBigContentView(views);
        }
        // This extra builder call only applies below API 26.
        if (Build.VERSION.SDK_INT < 26) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }
        try {
            return builder.build();
        } catch (Exception e) {
            FirebaseEvents.recordException(context, e);
            return null;
        }
    }

    /**
     * Wires every shortcut in the given layout to its own activity. When switchNotif is true it
     * also swaps the home and junk icons for warning icons once enough time has passed.
     */
    public static void setupRemoteViews(Context context, RemoteViews remoteViews, boolean switchNotif) {
        Intent intentHome = new Intent(context, ActivityLaunch.class);
        intentHome.putExtra("Extra_Open_From", "Open_From_Toggle");
        Intent intentJunk = new Intent(context, ActivityJunkCleaner.class);
        intentJunk.putExtra("Extra_Open_From", "Open_From_Toggle");
        Intent intentAppMgr = new Intent(context, ActivityAppManagement.class);
        intentAppMgr.putExtra("func_type", "installed");
        intentAppMgr.putExtra("Extra_Open_From", "TG_PM");
        Intent intentBigFiles = new Intent(context, ActivityBigFile.class);
        intentBigFiles.putExtra("Extra_Open_From", "Open_From_Toggle");
        Intent intentSensitivePerm = new Intent(context, ActivitySensitivePermissions.class);
        intentSensitivePerm.putExtra("Extra_Open_From", "Open_From_Toggle");
        // Tools is the only shortcut launched without an Extra_Open_From extra.
        Intent intentTools = new Intent(context, ActivityTools.class);

        int flags = PendingIntentFlags.get();
        // Each request code is distinct. Reusing one for the same target activity would make the
        // PendingIntents match and share extras.
        PendingIntent pendingHome = PendingIntent.getActivity(context, 11, intentHome, flags);
        PendingIntent pendingJunk = PendingIntent.getActivity(context, 33, intentJunk, flags);
        PendingIntent pendingTools = PendingIntent.getActivity(context, 66, intentTools, flags);
        PendingIntent pendingAppMgr = PendingIntent.getActivity(context, 77, intentAppMgr, flags);
        PendingIntent pendingBigFiles = PendingIntent.getActivity(context, 88, intentBigFiles, flags);
        PendingIntent pendingSensitivePerm = PendingIntent.getActivity(context, 99, intentSensitivePerm, flags);

        remoteViews.setOnClickPendingIntent(R.id.core_notif_home, pendingHome);
        remoteViews.setOnClickPendingIntent(R.id.core_notif_app_manager, pendingAppMgr);
        remoteViews.setOnClickPendingIntent(R.id.core_notif_junk, pendingJunk);
        remoteViews.setOnClickPendingIntent(R.id.core_notif_big_files, pendingBigFiles);
        remoteViews.setOnClickPendingIntent(R.id.core_notif_sensitive_permissions, pendingSensitivePerm);
        remoteViews.setOnClickPendingIntent(R.id.core_notif_tools, pendingTools);

        // Fallback path: plain icons only, with no reads from the time stores.
        if (!switchNotif) {
            remoteViews.setImageViewResource(R.id.core_notif_home_icon, R.drawable.core_notification_home);
            remoteViews.setImageViewResource(R.id.core_notif_junk_icon, R.drawable.core_notification_junk);
            return;
        }

        // Warning icon once more than 5 hours have passed since the stored home time
        boolean expiredHome = System.currentTimeMillis() - NotificationTimeStore.getCoreEnterHomeTime(context) > 1.8E7f;
        if (!expiredHome) {
            remoteViews.setImageViewResource(R.id.core_notif_home_icon, R.drawable.core_notification_home);
        } else {
            remoteViews.setImageViewResource(R.id.core_notif_home_icon, R.drawable.core_notification_home_warnning);
        }

        // Warning icon once more than 10 hours have passed since the last junk clean
        boolean expiredJunk = System.currentTimeMillis() - LastTimeStore.getLastTime(context, "junk_cleaner") > 3.6E7f;
        if (!expiredJunk) {
            remoteViews.setImageViewResource(R.id.core_notif_junk_icon, R.drawable.core_notification_junk);
        } else {
            remoteViews.setImageViewResource(R.id.core_notif_junk_icon, R.drawable.core_notification_junk_warnning);
        }
    }

    /**
     * Runs the first refresh after 1 s, then every intervalMillis. Any existing timer is cancelled
     * first, so repeated start commands never stack timers.
     */
    public final void scheduleRefresh() {
        if (!SettingsStore.readNotifEnabled(this)) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Turning notifications off stops the timer from inside its own task. The next
                // start command schedules it again.
                if (!SettingsStore.readNotifEnabled(CoreNotificationService.this)) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                } else {
                    refreshNotification(CoreNotificationService.this);
                }
            }
        }, 1000L, intervalMillis);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // If the real notification fails, a minimal one built from empty strings on the same
        // channel still lets the service enter the foreground.
        try {
            startForeground(10001, buildNotification(this, false));
        } catch (Exception e) {
            running = false;
            try {
                Notification n = new NotificationCompat.Builder(this, "Channel_Id_Core_Low").setContentTitle("").setContentText("").build();
                startForeground(10001, n);
            } catch (Exception ignore) {
            }
            FirebaseEvents.recordException(this, e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // Removes the notification and stops the timer, so no refresh fires after the service is
        // destroyed.
        stopForeground(true);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            startForeground(10001, buildNotification(this, false));
        } catch (Exception e) {
            try {
                Notification n = new NotificationCompat.Builder(this, "Channel_Id_Core_Low").setContentTitle("").setContentText("").build();
                startForeground(10001, n);
            } catch (Exception ignore) {
            }
            FirebaseEvents.recordException(this, e);
        }
        scheduleRefresh();
        return super.onStartCommand(intent, flags, startId);
    }
}

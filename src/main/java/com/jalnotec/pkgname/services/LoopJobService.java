/*
 * Runs as a periodic job that does all its work synchronously inside onStartJob, and only once the
 * user has agreed. It restarts the core notification service if notifications are on, posts at
 * most one due reminder and checks the update notification. The reminder choice reads the
 * last-notify times from NotificationTimeStore and the last junk-clean time from LastTimeStore. It
 * records the time of whatever it posts, so the next run measures its intervals from there.
 */
package com.jalnotec.pkgname.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Bundle;

import com.jalnotec.pkgname.ActivityBatterySaver;
import com.jalnotec.pkgname.ActivityCpuCooler;
import com.jalnotec.pkgname.ActivityJunkCleaner;
import com.jalnotec.pkgname.ActivityMemoryBooster;
import com.jalnotec.pkgname.ActivityNotificationCleaner;
import com.jalnotec.pkgname.ActivitySecurityApp;
import com.jalnotec.pkgname.ActivitySecurityFile;
import com.jalnotec.pkgname.ApplicationYolo;

import app.bellavo.CoreServiceScheduler;
import app.notification.NotificationHelper;
import app.prefs.LastTimeStore;
import app.prefs.NotificationTimeStore;
import app.prefs.SettingsStore;
import app.types.NotificationType;
import app.update.prompt.UpdateDialogHelper;
import app.util.NotificationUtils;

/**
 * Periodic job 801 scheduled by CoreServiceScheduler: keeps the core notification up while it is
 * on, posts at most one due reminder and checks the update notification.
 */
public class LoopJobService extends JobService {

    /**
     * Parallel to otherClasses: index i of one array is opened by index i of the other, so both
     * must keep the same length and order.
     */
    public static final NotificationType[] otherTypes = {NotificationType.MemoryBoost,
            NotificationType.CPUCooler, NotificationType.BatterySaver, NotificationType.AppScan,
            NotificationType.FileScan};
    public static final Class<?>[] otherClasses = {ActivityMemoryBooster.class, ActivityCpuCooler.class,
            ActivityBatterySaver.class, ActivitySecurityApp.class, ActivitySecurityFile.class};

    @Override
    public boolean onStartJob(JobParameters params) {
        // As at the app start and in the receivers, nothing runs before the user has agreed.
        if (ApplicationYolo.checkAgreed(this)) {
            if (SettingsStore.readNotifEnabled(this)) {
                CoreServiceScheduler.getInstance().startCoreService(this);
            }
            showDueReminder(this);
            UpdateDialogHelper.checkAndShowNotification(this);
        }
        // All work above is done on this call, so the job is finished here.
        jobFinished(params, false);
        // Returning false tells the scheduler that no work is still running on another thread.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Nothing is in flight to stop, so no reschedule is requested.
        return false;
    }

    /**
     * One reminder at most per run, by the intervals of NotificationTimeStore: junk once a day
     * unless cleaned in the last three hours, then the notification cleaner every three hours while
     * it holds notifications, then the other features in turn every three hours.
     */
    public static void showDueReminder(Context context) {
        long now = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        // Every reminder opens its screen with this extra, so the screen can tell it came from a
        // notification.
        bundle.putString("Extra_Open_From", "Open_From_Notification");
        NotificationHelper helper = NotificationHelper.getInstance();
        // Both tests must hold: the long junk interval has passed since the last junk reminder,
        // and the short one since the user last ran the junk cleaner.
        if (now - NotificationTimeStore.getLastJunkNotifyTime(context) > NotificationTimeStore.junkNotifyLongInterval
                && now - LastTimeStore.getLastTime(context, "junk_cleaner") > NotificationTimeStore.junkNotifyShortInterval) {
            helper.showNotification(context, NotificationType.JunkCleaner, ActivityJunkCleaner.class, bundle);
            NotificationTimeStore.recordJunkNotifyTime(context);
        } else if (NotificationUtils.isNotificationListenerEnabledFor(context)
                && !NotificationMonitorService.notifications.isEmpty()
                && now - NotificationTimeStore.getLastListenNotifyTime(context) > NotificationTimeStore.listenNotifyShortInterval) {
            // Reached only when the junk branch did not fire, the listener is enabled and the
            // shared list of NotificationMonitorService holds entries.
            helper.showNotification(context, NotificationType.NotificationCleaner, ActivityNotificationCleaner.class, bundle);
            NotificationTimeStore.recordListenNotifyTime(context);
        } else if (now - NotificationTimeStore.getLastOtherNotifyTime(context) > NotificationTimeStore.junkNotifyShortInterval) {
            // The index comes from the clock, not from a stored counter. now / interval counts the
            // elapsed slots and % 5 picks the feature; for example, slot 12 gives 12 % 5 = 2,
            // which is BatterySaver. A slot with no run therefore skips its feature rather than
            // delaying it.
            int i = (int) ((now / NotificationTimeStore.junkNotifyShortInterval) % otherTypes.length);
            helper.showNotification(context, otherTypes[i], otherClasses[i], bundle);
            // One shared time covers all five features, so at most one of them is reminded per
            // interval.
            NotificationTimeStore.recordOtherNotifyTime(context);
        }
    }
}

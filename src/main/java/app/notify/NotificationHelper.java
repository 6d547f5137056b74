/*
 * Posts, cancels and checks the app's custom-layout notifications. showNotification maps each
 * notification type to an image, a small icon, a tag and a fixed id. buildAndNotify then fills one
 * or two RemoteViews through bindRemoteViews and posts the result on the tools channel.
 * cancelNotification repeats the same type-to-id table, so the two switches must stay in step.
 * isChannelEnabled creates the three channels when the requested one is missing, so calling it (or
 * createChannels) before showNotification makes sure the tools channel exists on API 26 and up.
 * One shared instance is reached through getInstance.
 */
package app.notify;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.types.NotificationType;
import app.util.PendingIntentFlags;

import app.stats.Drawables;
import app.stats.Ids;
import app.stats.Layouts;
import app.stats.LaunchConfig;
import app.stats.Strings;

public class NotificationHelper {

    /**
     * The instance is built when Holder is first initialised, which happens on the first
     * getInstance call, because nothing else here touches Holder.
     */
    public static class Holder {
        public static final NotificationHelper INSTANCE = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return INSTANCE;
        }
    }

    public static NotificationHelper getInstance() {
        return Holder.getInstance();
    }

    public NotificationHelper() {
        // default constructor
    }

    /**
     * Check whether the specific notification channel is enabled or not.
     */
    public boolean isChannelEnabled(Context context, NotificationManager manager, String channelId) {
        // The app-wide switch wins over channel state: when the user has turned off all
        // notifications for the app, no channel is checked.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }

        // Channels exist only from API 26; below that the app-wide switch alone decides and the
        // method falls through to true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null or empty id can never match a channel.
            if (TextUtils.isEmpty(channelId))
                return false;
            // A channel set to IMPORTANCE_NONE counts as disabled. Recreating channels keeps a
            // user-set importance, so the second check still fails for a blocked channel. Only an
            // id among the three that createChannels makes can pass after creation.
            if (hasActiveChannel(manager, channelId))
                return true;
            // Create notification channel
            createChannels(context);
            // Check again
            return hasActiveChannel(manager, channelId);
        }
        return true;
    }

    /**
     * Show notification.
     */
    public void showNotification(Context context, NotificationType type, Class<?> activityClass, Bundle bundle,
            boolean useTestMode, boolean useEnterFlow, boolean openOnClick, String title, String text, String buttonText) {

        // Test images need both the caller's request and the build-wide debug flag. For example,
        // useTestMode true with debugMode false gives the normal image.
        boolean inTestMode = useTestMode && LaunchConfig.debugMode;
        // -1 marks that no case matched and is checked before posting.
        int notificationId = -1, imageId = -1, iconId = -1;
        String tag = "";

        // Switching on a null type throws NullPointerException. Each case fixes the notification
        // id, which is also the PendingIntent request code and the id cancelNotification uses. It
        // also fixes the tag that later reaches the launch activity as enter_tag.
        switch (type) {
            case JunkCleaner: {
                imageId = inTestMode ? Drawables.junkCleanerTestImage : Drawables.junkCleanerImage;
                iconId = Drawables.junkCleanerIcon;
                tag = "junk_cleaner";
                notificationId = 20001;
                break;
            }

            case MemoryBoost: {
                imageId = inTestMode ? Drawables.memoryBoostTestImage : Drawables.memoryBoostImage;
                iconId = Drawables.memoryBoostIcon;
                tag = "memory_booster";
                notificationId = 20002;
                break;
            }

            case CPUCooler: {
                imageId = inTestMode ? Drawables.cpuCoolerTestImage : Drawables.cpuCoolerImage;
                iconId = Drawables.cpuCoolerIcon;
                tag = "cpu_cooler";
                notificationId = 20003;
                break;
            }

            case BatterySaver: {
                imageId = inTestMode ? Drawables.batterySaverTestImage : Drawables.batterySaverImage;
                iconId = Drawables.batteryIcon;
                tag = "batter_saver";
                notificationId = 20004;
                break;
            }

            // Charge optimisation has only one image, so test mode does not change it; Update
            // below behaves the same way.
            case ChargeOptimize: {
                imageId = Drawables.chargeOptimizeImage;
                iconId = Drawables.batteryIcon;
                tag = "charge_optimize";
                notificationId = 20008;
                break;
            }

            case BatteryLow: {
                imageId = inTestMode ? Drawables.batteryLowTestImage : Drawables.batteryLowImage;
                iconId = Drawables.batteryIcon;
                tag = "battery_low";
                notificationId = 20009;
                break;
            }

            case ApkCleaner: {
                imageId = inTestMode ? Drawables.apkCleanerTestImage : Drawables.apkCleanerImage;
                iconId = Drawables.apkCleanerIcon;
                tag = "apk_cleaner";
                notificationId = 20005;
                break;
            }

            case ResidualCleaner: {
                imageId = inTestMode ? Drawables.residualCleanerTestImage : Drawables.residualCleanerImage;
                iconId = Drawables.residualCleanerIcon;
                tag = "residue_cleaner";
                notificationId = 20006;
                break;
            }

            case NotificationCleaner: {
                imageId = inTestMode ? Drawables.notificationCleanerTestImage : Drawables.notificationCleanerImage;
                iconId = Drawables.notificationCleanerIcon;
                tag = "notif_cleaner";
                notificationId = 30002;
                break;
            }

            case AppScan: {
                imageId = inTestMode ? Drawables.appScanTestImage : Drawables.appScanImage;
                iconId = Drawables.appScanIcon;
                tag = "scanapps";
                notificationId = 30003;
                break;
            }

            case FileScan: {
                imageId = inTestMode ? Drawables.fileScanTestImage : Drawables.fileScanImage;
                iconId = Drawables.fileScanIcon;
                tag = "scanfiles";
                notificationId = 30004;
                break;
            }

            // Real-time security reuses the app scan images but has its own icon.
            case RealTimeSecurity: {
                imageId = inTestMode ? Drawables.appScanTestImage : Drawables.appScanImage;
                iconId = Drawables.realTimeSecurityIcon;
                tag = "realtime_security";
                notificationId = 30005;
                break;
            }

            case WifiScan: {
                imageId = inTestMode ? Drawables.wifiScanTestImage : Drawables.wifiScanImage;
                iconId = Drawables.wifiScanIcon;
                tag = "wifi_scan";
                notificationId = 20007;
                break;
            }

            case Update: {
                imageId = Drawables.updateImage;
                iconId = Drawables.updateIcon;
                tag = "update";
                notificationId = 40001;
                break;
            }
        }

        // Nothing is posted when no case matched or when no activity class was given.
        if (notificationId != -1 && activityClass != null) {
            buildAndNotify(context, tag, notificationId, activityClass, bundle, inTestMode, useEnterFlow, openOnClick,
                    imageId, iconId, title, text, buttonText);
        }
    }

    /**
     * Uses the same id table as showNotification. Posting calls notify(id, notification) without a
     * tag, so cancelling by id alone removes it. A null type throws at the switch.
     */
    public void cancelNotification(Context context, NotificationType type) {
        int notificationId = -1;

        switch (type) {
            case JunkCleaner: {
                notificationId = 20001;
                break;
            }

            case MemoryBoost: {
                notificationId = 20002;
                break;
            }

            case CPUCooler: {
                notificationId = 20003;
                break;
            }

            case BatterySaver: {
                notificationId = 20004;
                break;
            }

            case ChargeOptimize: {
                notificationId = 20008;
                break;
            }

            case BatteryLow: {
                notificationId = 20009;
                break;
            }

            case ApkCleaner: {
                notificationId = 20005;
                break;
            }

            case ResidualCleaner: {
                notificationId = 20006;
                break;
            }

            case NotificationCleaner: {
                notificationId = 30002;
                break;
            }

            case AppScan: {
                notificationId = 30003;
                break;
            }

            case FileScan: {
                notificationId = 30004;
                break;
            }

            case RealTimeSecurity: {
                notificationId = 30005;
                break;
            }

            case WifiScan: {
                notificationId = 20007;
                break;
            }

            case Update: {
                notificationId = 40001;
                break;
            }
        }
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    /**
     * Needs API 26, where NotificationChannel first exists; isChannelEnabled calls it only inside
     * its version check. All three channels use low importance, which shows without sound.
     * Creating a channel whose id already exists updates its name and description but keeps the
     * importance the user chose.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createChannels(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        String name1 = context.getString(Strings.coreChannelName);
        String name2 = context.getString(Strings.toolsChannelName);
        String name3 = context.getString(Strings.recommendChannelName);
        NotificationChannel channel1 = new NotificationChannel("Channel_Id_Core_Low", name1, NotificationManager.IMPORTANCE_LOW);
        NotificationChannel channel2 = new NotificationChannel("Channel_Id_Tools", name2, NotificationManager.IMPORTANCE_LOW);
        NotificationChannel channel3 = new NotificationChannel("Channel_Id_Recommend", name3, NotificationManager.IMPORTANCE_LOW);

        String desp1 = context.getString(Strings.coreChannelDescription);
        String desp2 = context.getString(Strings.toolsChannelDescription);
        String desp3 = context.getString(Strings.recommendChannelDescription);
        channel1.setDescription(desp1);
        channel2.setDescription(desp2);
        channel3.setDescription(desp3);

        manager.createNotificationChannel(channel1);
        manager.createNotificationChannel(channel2);
        manager.createNotificationChannel(channel3);
    }

    /**
     * Binds the layouts with identical text and click targets, then posts under notificationId, so
     * a new post with the same id replaces the earlier one.
     */
    public final void buildAndNotify(Context context, String tag, int notificationId, Class<?> activityClass,
            Bundle bundle, boolean inTestMode, boolean useEnterFlow, boolean openOnClick,
            int imageId, int iconId, String title, String text, String buttonText) {
        NotificationManagerCompat notifyManager = NotificationManagerCompat.from(context);
        // 1 on API 31 and up, where the separate Api31 layout is bound and set as the collapsed
        // view; 0 leaves secondView unbound and unused.
        int beyondSDK = Build.VERSION.SDK_INT >= 31 ? 1 : 0;
        RemoteViews firstView = new RemoteViews(context.getPackageName(),
                inTestMode ? Layouts.notificationTest : Layouts.notification);
        RemoteViews secondView = new RemoteViews(context.getPackageName(), Layouts.notificationApi31);

        // Placeholder target used when the root view should not open the activity
        PendingIntent intent = PendingIntent.getActivity(context, notificationId, new Intent(),
                PendingIntentFlags.get());

        // firstView is always bound because it serves as the legacy content view and as the
        // expanded view on every API level.
        bindRemoteViews(context, firstView, intent, tag,
                notificationId, activityClass, bundle, openOnClick, imageId, text, buttonText);
        if (beyondSDK != 0) {
            bindRemoteViews(context, secondView, intent, tag,
                    notificationId, activityClass, bundle, openOnClick, imageId, text, buttonText);
        }

        // The channel id must match one made by createChannels. The title doubles as the group
        // key, so posts with equal titles are grouped together.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Channel_Id_Tools")
                .setContentTitle(title).
                setContentText(text).
                setSmallIcon(iconId).
                setGroup(title).
                setOngoing(false);

        builder.setContent(firstView);
        if (beyondSDK != 0) {
            builder.setCustomContentView(secondView);
        }
        // Even on API 31 and up the expanded view is firstView, so the test or normal layout shows
        // when the notification is expanded.
        builder.setCustomBigContentView(firstView);

        builder.setAutoCancel(true);
        // A NullPointerException from posting is swallowed: no notification appears and the caller
        // is not told.
        try {
            notifyManager.notify(notificationId, builder.build());
        } catch (NullPointerException e) {
            // Do nothing
        }
    }

    /**
     * Both layouts must define the image, header, text, button, container and enterButton ids,
     * because the same ids are set on each. The container opens activityClass only when
     * openOnClick is set and otherwise uses the placeholder intent. The button always opens
     * activityClass with the bundle, and enterButton opens the launch activity carrying the tag.
     */
    public final void bindRemoteViews(Context context, RemoteViews remoteViews, PendingIntent intent, String tag,
            int notificationId, Class<?> activityClass,
            Bundle bundle, boolean openOnClick, int imageId, String text, String buttonText) {
        remoteViews.setImageViewResource(Ids.image, imageId);
        remoteViews.setTextViewText(Ids.header, context.getString(Strings.notificationHeader));
        remoteViews.setTextViewText(Ids.text, text);
        remoteViews.setTextViewText(Ids.button, buttonText);

        // PendingIntent.getActivity starts the activity outside any existing activity context,
        // which requires FLAG_ACTIVITY_NEW_TASK.
        Intent activityIntent = new Intent(context, activityClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            activityIntent.putExtras(bundle);
        }

        // The launch activity receives the type's tag as the enter_tag extra, for example
        // junk_cleaner for JunkCleaner.
        Intent enterIntent = new Intent(context, LaunchConfig.activityClass).putExtra("enter_tag", tag);

        int flags = PendingIntentFlags.get();
        // Using notificationId as the request code keeps these intents apart from those of other
        // notification types.
        PendingIntent perActivityIntent = PendingIntent.getActivity(context, notificationId, activityIntent, flags);
        PendingIntent perEnterIntent = PendingIntent.getActivity(context, notificationId, enterIntent, flags);

        PendingIntent openIntent;
        if (openOnClick)
            openIntent = perActivityIntent;
        else
            openIntent = intent;

        remoteViews.setOnClickPendingIntent(Ids.container, openIntent);
        remoteViews.setOnClickPendingIntent(Ids.button, perActivityIntent);
        remoteViews.setOnClickPendingIntent(Ids.enterButton, perEnterIntent);
    }

    /**
     * getNotificationChannel needs API 26, so call this only on Android O or later, as
     * isChannelEnabled does. A missing manager or channel gives false, as does IMPORTANCE_NONE.
     * Any other importance gives true, for example the IMPORTANCE_LOW set by createChannels.
     */
    public boolean hasActiveChannel(NotificationManager notificationManager, String channelId) {
        if (notificationManager == null) {
            return false;
        }
        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
        if (channel == null) {
            return false;
        }
        return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}

/*
 * Posts an ongoing notification that summarizes the notifications gathered in
 * NotificationMonitorService.notifications, with up to seven app icons and a total count, and
 * opens ActivityNotificationCleaner on tap. showCleanBox gathers the icons, or cancels box 30001
 * when nothing usable remains. buildAndPostBox fills the layouts and posts under id 30001, and
 * recordShown batches a count of posts into an analytics event. saveCurrentItems and
 * loadSavedItems keep the list in SharedPreferences as one encoded string.
 */
package app.bellavo;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import androidx.core.app.NotificationCompat;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityNotificationCleaner;
import com.jalnotec.pkgname.services.NotificationMonitorService;

import app.notify.NotificationHelper;
import app.notify.NotificationInfo;
import app.stats.ViewUtils;
import app.util.DrawableUtils;

import analytics.EventTracker;

import app.util.PendingIntentFlags;

import app.process.AppIconProvider;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class NotificationCleaner {

    /**
     * Posts counted since the last logged event; recordShown resets it when it logs.
     */
    public static int reportCount = 0;
    /**
     * Starts at 0, so the first recordShown call always logs.
     */
    public static long lastReportTime = 0L;
    public static void showCleanBox(Context context) {

        List<NotificationInfo> usefulInfo = NotificationMonitorService.notifications;
        // With nothing gathered, any box posted earlier is removed.
        if (usefulInfo.size() == 0) {
            cancelNotification(context, 30001);
            return;
        }

        List<String> listForSure = new ArrayList<>();
        // Seven slots, matching the seven icon views that fillBoxViews fills.
        Bitmap[] bitmaps = new Bitmap[7];
        int bitmapCount = 0;
        for (NotificationInfo notificationInfo : usefulInfo) {
            // Each package gets at most one icon and entries with slot 0 are skipped; for example,
            // three notifications from one app yield one icon.
            if (!listForSure.contains(notificationInfo.packageName) && notificationInfo.slot != 0) {
                bitmaps[bitmapCount] = DrawableUtils.drawableToBitmap(AppIconProvider.loadAppIcon(context, notificationInfo.packageName));
                // If the icon fails to load, the slot is reused and the package is not recorded,
                // so a later entry from the same app can try again.
                if (bitmaps[bitmapCount] != null) {
                    bitmapCount++;
                    listForSure.add(notificationInfo.packageName);
                }
            }

            if (bitmapCount >= 7) {
                break;
            }
        }
        // Every entry had slot 0 or no loadable icon, so the box is removed rather than shown
        // empty.
        if (listForSure.size() == 0) {
            cancelNotification(context, 30001);
           return;
        }


        Class<? extends Activity> clazz;
        // Request code and notification id share 30001, the id cancelNotification uses, so each
        // post replaces the same box.
        int requestDecode = 30001;
        int notiId = 30001;


        clazz = ActivityNotificationCleaner.class;
        String string = context.getString(R.string.NotificationCleaner);

        Bitmap largeIcon = null;


        // The count is the total number of notifications, not of apps; for example, 12
        // notifications from 3 apps show 3 icons and the number 12.
        buildAndPostBox(context, clazz, requestDecode, notiId, bitmaps, NotificationMonitorService.notifications.size(), string, string, R.drawable.n_c_box_icon_alpha, largeIcon);
    }

    public static void buildAndPostBox(Context context, Class<? extends Activity> clazz, int requestDecode, int notiId, Bitmap[] orderIconBitmaps, int count, String description, String tickerText, int smallIcon, Bitmap largeIcon) {
        NotificationManager notificationManager;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.bellavo_box);
        RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.bellavo_box_mini);
        Intent intent = new Intent(context, clazz);

       // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started outside an activity
       // context.
       intent.putExtra("Extra_Open_From", "Open_From_Notification");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent redirectPendingIntent = PendingIntent.getActivity(context, requestDecode, intent, PendingIntentFlags.get());
        fillBoxViews(context, contentView, redirectPendingIntent, orderIconBitmaps, count);
        // The small layout is filled only on API 31 and above, the only case where it is attached
        // below.
        if (Build.VERSION.SDK_INT < 31) {
        } else {
            fillBoxViews(context, smallView, redirectPendingIntent, orderIconBitmaps, count);
        }


        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns without posting when there is no manager or NotificationHelper reports the
        // channel disabled.
        if (notificationManager == null || !NotificationHelper.getInstance().isChannelEnabled(context, notificationManager, "Channel_Id_Recommend")) {
            return;
        }



        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Channel_Id_Recommend")
                .setContentIntent(redirectPendingIntent)
                .setLargeIcon(largeIcon)
                .setSmallIcon(smallIcon, 0)
                .setContentTitle(description)
                .setTicker(tickerText)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setAutoCancel(false)
                .setContent(contentView);


        // On API 31+ the small layout becomes the collapsed view and the full layout the expanded
        // one; older versions use only setContent.
        if (Build.VERSION.SDK_INT >= 31) {
            notificationBuilder.setCustomContentView(smallView);
            notificationBuilder.setCustomBigContentView(contentView);
        }

        try {
            Notification notification = notificationBuilder.build();
            // Assigning flags replaces those the builder set: the box cannot be cleared by the
            // user, counts as ongoing, and its sound repeats while it stays posted.
            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_INSISTENT | Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(notiId, notification);
            // Counted only when build and notify return without throwing.
            recordShown(context);
        } catch (RuntimeException ignored) {
        }
    }


    /**
     * Logs S_N_NC with the pending count when over two hours have passed since the last log; for
     * example, posts at 0:00, 0:30 and 2:31 log 1, then nothing, then 2.
     */
    public static void recordShown(Context context) {
        reportCount++;
        long now = System.currentTimeMillis();
        if(now - lastReportTime > 2 * 60 * 60 * 1000L) {// 2 hour
            Bundle bundle = new Bundle();
            bundle.putLong("num", reportCount);
            EventTracker.getInstance().logEventWithParams(context, "S_N_NC",bundle);
            reportCount = 0;
            lastReportTime = System.currentTimeMillis();
        }
    }

    /**
     * Formats count into the NotiCleanCollapsed string as HTML and wires the button to
     * pendingIntent. A non-empty icon array must hold at least seven entries, since indexes 0 to 6
     * are read. Null entries hide their views.
     */
    public static void fillBoxViews(Context context, RemoteViews remoteViews, PendingIntent pendingIntent, Bitmap[] orderIconBitmaps, int count) {
        remoteViews.setTextViewText(R.id.notification_clean_box_description, Html.fromHtml(context.getString(R.string.NotiCleanCollapsed,count)));
        remoteViews.setOnClickPendingIntent(R.id.notification_clean_box_button, pendingIntent);
        final int[] notifIconId = { R.id.notif_icon1, R.id.notif_icon2, R.id.notif_icon3,
                R.id.notif_icon4, R.id.notif_icon5, R.id.notif_icon6, R.id.notif_icon7 };

        if(orderIconBitmaps.length > 0) {
            for (int i = 0; i < 7; i++) {
                if (orderIconBitmaps[i] != null) {
                    remoteViews.setImageViewBitmap(notifIconId[i], orderIconBitmaps[i]);
                    remoteViews.setViewVisibility(notifIconId[i], View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(notifIconId[i], View.GONE);
                }
            }
        }
    }


    private static final String SERIALIZE_SHARED_PREFERENCE_NAME = "notif_clean_sp";
    private static final String SERIALIZE_SHARED_PREFERENCE_KEY = "notif_clean_serialize";
    /**
     * Reads the saved string, URL-decodes it as UTF-8 and takes each character as one ISO-8859-1
     * byte for Java deserialization into a NotificationInfo array. Returns null when nothing is
     * saved or any step fails.
     */
    public static NotificationInfo[] loadSavedItems(Context context) {
        String encoded = readSerialized(context);
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }

        ObjectInputStream ois = null;
        ByteArrayInputStream bis = null;
        try {
            String decryptString = URLDecoder.decode(encoded, StandardCharsets.UTF_8.name());
            bis = new ByteArrayInputStream(decryptString.getBytes(StandardCharsets.ISO_8859_1));
            ois = new ObjectInputStream(bis);
            NotificationInfo[] infoArray = (NotificationInfo[]) ois.readObject();

            return infoArray;
        } catch (Exception ignored) {
        } finally {
            // Either stream may still be null if an earlier step threw; each close sits in its own
            // try so one failure does not skip the other.
            try { bis.close(); } catch (Exception ignore) {}
            try { ois.close(); } catch (Exception ignore) {}
        }

        return null;
    }


    /**
     * Null when nothing has been saved yet.
     */
    public static String readSerialized(Context context) {
        return context.getSharedPreferences(SERIALIZE_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).getString(SERIALIZE_SHARED_PREFERENCE_KEY, null);
    }

    public static void cancelNotification(Context context, int notificationId) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }catch (Exception e){
        }

    }

    public static void saveSerialized(Context context, String encoded) {
        // apply commits in the background, so a read that follows at once still sees the new value
        // in memory.
        context.getSharedPreferences(SERIALIZE_SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(SERIALIZE_SHARED_PREFERENCE_KEY, encoded).apply();
    }

    /**
     * Copies the current list into an array and stores ViewUtils' encoding of it; an empty list
     * stores an empty array.
     */
    public static void saveCurrentItems(Context context) {
        List<NotificationInfo> usefulInfos = NotificationMonitorService.notifications;
        NotificationInfo[] nativeInfos = new NotificationInfo[usefulInfos.size()];
        usefulInfos.toArray(nativeInfos);
        String encoded = ViewUtils.serialize(nativeInfos);

        saveSerialized(context, encoded);
    }
}

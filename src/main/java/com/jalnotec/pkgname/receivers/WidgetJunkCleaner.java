/*
 * Shows a home-screen widget with used storage as a size and a percentage bar, and opens
 * ActivityJunkCleaner from its button. onUpdate passes each id to updateWidget, which creates the
 * static PendingIntent if this process lacks it, fills the shared widget_one layout through
 * fillJunkViews and pushes it, reporting only the first failure. fillJunkViews reads fresh storage
 * stats only on some calls and otherwise reuses the values held in WidgetCore. onEnabled and
 * onDisabled clear WidgetInfo and log the add and remove events.
 */
package com.jalnotec.pkgname.receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityJunkCleaner;

import analytics.WidgetInfo;
import analytics.FirebaseEvents;
import analytics.EventTracker;

import app.util.StorageUtils;

import ads.manager.AdLogger;

public class WidgetJunkCleaner extends AppWidgetProvider {

    public static PendingIntent openAppPendingIntent;
    public static boolean isIntentReady = false;
    public static boolean errorReported = false;
    /**
     * Static and bumped once per render, so it counts renders across all instances: three placed
     * widgets advance it by three per onUpdate.
     */
    public static int updateCounter = 0;

    public static void createPendingIntent(Context context)
    {
        Intent openAppIntent = new Intent(context, ActivityJunkCleaner.class);
        openAppIntent.putExtra("Extra_Open_From", "Open_From_Widget");
        // Uses request code 1102, distinct from the other widgets' codes.
        openAppPendingIntent = PendingIntent.getActivity(context, 1102,
                openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        isIntentReady = true;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                    int appWidgetId)
    {
        // onEnabled runs only when the first instance is added, so a restarted process reaches
        // here with no PendingIntent.
        if(!isIntentReady)
            createPendingIntent(context);
        try
        {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_one);
            fillJunkViews(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        catch (Exception e)
        {
            // Later failures are swallowed without a report, and the failing widget is not updated
            // by that call; the inner try keeps a reporting error from escaping the receiver.
            if(!errorReported)
            {
                errorReported = true;
                try
                {
                    EventTracker.getInstance().logEvent(context, "W_JC_EX");
                    FirebaseEvents.recordException(context, e);
                }
                catch(Exception ignored) { }
            }
        }
    }

    public static void fillJunkViews(Context context, RemoteViews views){
        updateCounter++;

        String junkSize;
        int junkPercent;
        // Recompute every fourth update, or whenever no cached value is available
        if(updateCounter % 4 == 0 || WidgetCore.junkPercent == -1 || TextUtils.isEmpty(WidgetCore.junkText))
        {
            // Example: with a filled cache, counter values 1, 2 and 3 reuse it and 4 reads fresh
            // stats; a percent of -1 or an empty text forces a read on any call.
            StorageUtils.StorageStats storageStats = StorageUtils.getStorageStats();
            long useSize = storageStats.usedBytes;
            long totalSize = storageStats.totalBytes;
            // A zero total would divide by zero, so it shows 0 %; otherwise the math is long, e.g.
            // 48 GB used of 64 GB gives 48·100/64 = 75.
            if(totalSize != 0)
                junkPercent = (int)(useSize * 100 / totalSize);
            else
                junkPercent = 0;
            junkSize = StorageUtils.formatFileSizeShort(useSize);
        }
        else
        {
            junkPercent = WidgetCore.junkPercent;
            junkSize = WidgetCore.junkText;
        }
        views.setTextViewText(R.id.widget_value, junkSize);
        views.setTextViewText(R.id.widget_name, context.getText(R.string.Occupied));
        views.setTextViewText(R.id.widget_btn, context.getText(R.string.Clean));
        views.setViewVisibility(R.id.widget_pb_group, View.VISIBLE);
        views.setViewVisibility(R.id.widget_cpu_text, View.GONE);
        // Above 80 is red, 51 to 80 orange, 50 and below blue; only the matching bar is visible,
        // so 75 shows the orange bar at 75 of 100.
        if(junkPercent > 80)
        {
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_junk_red);
            views.setProgressBar(R.id.widget_pb_red, 100, junkPercent, false);
            views.setViewVisibility(R.id.widget_pb_red, View.VISIBLE);
            views.setViewVisibility(R.id.widget_pb_orange, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_blue, View.INVISIBLE);
        }
        else if(junkPercent > 50)
        {
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_junk_orange);
            views.setProgressBar(R.id.widget_pb_orange, 100, junkPercent, false);
            views.setViewVisibility(R.id.widget_pb_red, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_orange, View.VISIBLE);
            views.setViewVisibility(R.id.widget_pb_blue, View.INVISIBLE);
        }
        else
        {
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_junk_blue);
            views.setProgressBar(R.id.widget_pb_blue, 100, junkPercent, false);
            views.setViewVisibility(R.id.widget_pb_red, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_orange, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_blue, View.VISIBLE);
        }
        views.setOnClickPendingIntent(R.id.widget_btn, openAppPendingIntent);
        AdLogger.log("KKK", "4WidgetJunkCleaner");
    }

    @Override
    public void onEnabled(Context context)
    {
        createPendingIntent(context);
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_JC_S");
    }

    @Override
    public void onDisabled(Context context)
    {
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_JC_R");
    }
}

/*
 * Shows a home-screen widget with memory use as a percentage, a colored icon and a bar, and opens
 * ActivityMemoryBooster from its button. onUpdate passes each widget id to updateWidget, which
 * lazily creates the shared static PendingIntent, fills the widget_one layout through fillMemViews
 * and pushes it; only the first failure per process is reported. fillMemViews queries MemoryUtils
 * only on some renders and otherwise reuses WidgetCore.memPercent.
 */
package com.jalnotec.pkgname.receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityMemoryBooster;

import analytics.WidgetInfo;
import analytics.FirebaseEvents;
import analytics.EventTracker;

import app.util.MemoryUtils;

import ads.manager.AdLogger;

public class WidgetMemBoost extends AppWidgetProvider {

    public static PendingIntent openAppPendingIntent;
    public static boolean isIntentReady = false;
    public static boolean errorReported = false;
    /**
     * Counts renders of every instance in this process and decides when fillMemViews queries
     * memory afresh.
     */
    public static int updateCounter = 0;

    public static void createPendingIntent(Context context)
    {
        Intent openAppIntent = new Intent(context, ActivityMemoryBooster.class);
        openAppIntent.putExtra("Extra_Open_From", "Open_From_Widget");
        // Request code 1101 keeps this PendingIntent apart from the other widgets'; a mutability
        // flag is required on Android 12 and later.
        openAppPendingIntent = PendingIntent.getActivity(context, 1101,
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
        // Needed because the static intent does not survive a process restart and onEnabled fires
        // only for the first instance.
        if(!isIntentReady)
            createPendingIntent(context);
        try
        {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_one);
            fillMemViews(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        catch (Exception e)
        {
            // errorReported is never reset in this class, so each process logs W_MB_EX and reports
            // at most once; further failures leave that widget without this update.
            if(!errorReported)
            {
                errorReported = true;
                try
                {
                    EventTracker.getInstance().logEvent(context, "W_MB_EX");
                    FirebaseEvents.recordException(context, e);
                }
                catch(Exception ignored) { }
            }
        }
    }

    public static void fillMemViews(Context context, RemoteViews views){
        int memPercent;
        // Example: with a cached 62, renders 1 to 4 show 62 and render 5 asks MemoryUtils; a cache
        // of -1 forces a query on every render.
        updateCounter++;
        // Recompute every fifth update, or whenever no cached value is available
        if(updateCounter % 5 == 0 || WidgetCore.memPercent == -1)
            memPercent = MemoryUtils.getMemoryUsagePercent(context);
        else
            memPercent = WidgetCore.memPercent;

        views.setTextViewText(R.id.widget_value, memPercent + "%");
        views.setTextViewText(R.id.widget_name, context.getText(R.string.RAM));
        views.setTextViewText(R.id.widget_btn, context.getText(R.string.Boost));
        // The bar group and the CPU text are toggled because widget_one is shared with the CPU
        // widget, which shows the opposite pair.
        views.setViewVisibility(R.id.widget_pb_group, View.VISIBLE);
        views.setViewVisibility(R.id.widget_cpu_text, View.GONE);
        // Above 80 is red, 51 to 80 orange, 50 and below blue; each branch shows one bar and hides
        // the other two, so 80 exactly uses the orange bar.
        if(memPercent > 80)
        {
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_memory_red);
            views.setProgressBar(R.id.widget_pb_red, 100, memPercent, false);
            views.setViewVisibility(R.id.widget_pb_red, View.VISIBLE);
            views.setViewVisibility(R.id.widget_pb_orange, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_blue, View.INVISIBLE);
        }
        else if(memPercent > 50)
        {
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_memory_orange);
            views.setProgressBar(R.id.widget_pb_orange, 100, memPercent, false);
            views.setViewVisibility(R.id.widget_pb_red, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_orange, View.VISIBLE);
            views.setViewVisibility(R.id.widget_pb_blue, View.INVISIBLE);
        }
        else
        {
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_memory_blue);
            views.setProgressBar(R.id.widget_pb_blue, 100, memPercent, false);
            views.setViewVisibility(R.id.widget_pb_red, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_orange, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_blue, View.VISIBLE);
        }
        views.setOnClickPendingIntent(R.id.widget_btn, openAppPendingIntent);
        AdLogger.log("KKK", "3WidgetMemBoost");
    }

    @Override
    public void onEnabled(Context context)
    {
        createPendingIntent(context);
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_MB_S");
    }

    @Override
    public void onDisabled(Context context)
    {
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_MB_R");
    }
}

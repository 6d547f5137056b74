/*
 * Draws the core widget. Each update recomputes memory use and storage use and stores them in the
 * shared static fields. It then writes them into one RemoteViews per widget id. The two click
 * PendingIntents are built once per process, either on the first update or when the first widget
 * is added, and every id reuses them. A failed update is swallowed so the remaining ids still
 * update, and only the first failure is logged.
 */
package com.jalnotec.pkgname.receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityJunkCleaner;
import com.jalnotec.pkgname.ActivityMemoryBooster;

import analytics.WidgetInfo;
import analytics.FirebaseEvents;
import analytics.EventTracker;

import app.util.MemoryUtils;
import app.util.StorageUtils;

/**
 * Core home-screen widget: memory use and storage use side by side, with Boost and Clean buttons.
 * Each update recomputes the values and keeps them in memPercent, junkPercent and junkText, which
 * the memory and junk widgets reuse between their own recomputations (-1 / empty: none yet).
 */
public class WidgetCore extends AppWidgetProvider {

    /**
     * Static so the values outlive a single update; -1 until refreshValues first runs.
     */
    public static int memPercent = -1;
    public static int junkPercent = -1;
    public static String junkText = "";

    /**
     * Built by createPendingIntents and attached to the buttons of every widget instance.
     */
    public static PendingIntent boostPendingIntent;
    public static PendingIntent cleanPendingIntent;
    /**
     * Static fields start over with the process, so a new process rebuilds the intents on its
     * first update.
     */
    public static boolean isIntentReady = false;
    /**
     * Per-process flag, never reset here, that limits error reporting to a single report.
     */
    public static boolean errorReported = false;

    /**
     * Both intents carry the same extra so the opened screens can tell a widget launch;
     * FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request code.
     */
    public static void createPendingIntents(Context context)
    {
        Intent boostIntent = new Intent(context, ActivityMemoryBooster.class);
        boostIntent.putExtra("Extra_Open_From", "Open_From_Widget");
        Intent cleanIntent = new Intent(context, ActivityJunkCleaner.class);
        cleanIntent.putExtra("Extra_Open_From", "Open_From_Widget");
        // Request codes 1105 and 1106 differ from the single-feature widgets (1101 to 1104).
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        boostPendingIntent = PendingIntent.getActivity(context, 1105, boostIntent, flags);
        cleanPendingIntent = PendingIntent.getActivity(context, 1106, cleanIntent, flags);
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
        // Covers updates that arrive in a process where onEnabled has not run, which would
        // otherwise attach null click intents.
        if(!isIntentReady)
            createPendingIntents(context);
        try
        {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_core);
            fillCoreViews(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        catch (Exception e)
        {
            // Only the first failure per process is reported, as in the other widgets.
            if(!errorReported)
            {
                errorReported = true;
                // Reporting may itself throw; that is ignored so a failed update never escapes the
                // receiver.
                try
                {
                    EventTracker.getInstance().logEvent(context, "W_CO_EX");
                    FirebaseEvents.recordException(context, e);
                }
                catch(Exception ignored) { }
            }
        }
    }

    public static void refreshValues(Context context) {
        memPercent = MemoryUtils.getMemoryUsagePercent(context);
        StorageUtils.StorageStats storageStats = StorageUtils.getStorageStats();
        // A zero total would divide by zero, so it shows 0%.
        junkPercent = storageStats.totalBytes != 0 ? (int) (storageStats.usedBytes * 100 / storageStats.totalBytes) : 0;
        junkText = StorageUtils.formatFileSizeShort(storageStats.usedBytes);
    }

    public static void fillCoreViews(Context context, RemoteViews views) {
        // Values are recomputed on every fill, so each widget shows the numbers of its own update.
        refreshValues(context);
        views.setTextViewText(R.id.widget_core_mem_value, memPercent + "%");
        // Both bars have a maximum of 100, so the percentages map straight onto them.
        views.setProgressBar(R.id.widget_core_mem_pb, 100, memPercent, false);
        views.setTextViewText(R.id.widget_core_junk_value, junkText);
        views.setProgressBar(R.id.widget_core_junk_pb, 100, junkPercent, false);
        views.setOnClickPendingIntent(R.id.widget_core_boost_btn, boostPendingIntent);
        views.setOnClickPendingIntent(R.id.widget_core_clean_btn, cleanPendingIntent);
    }

    @Override
    public void onEnabled(Context context)
    {
        // Built here too so the first update after adding the widget finds the intents ready.
        createPendingIntents(context);
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_CO_S");
    }

    @Override
    public void onDisabled(Context context)
    {
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_CO_R");
    }
}

/*
 * Every update, from onUpdate or a direct call to updateWidget, builds fresh RemoteViews from
 * widget_one. fillBatteryViews fills them from BatteryManager's capacity, and they are then pushed
 * to one widget id. The click intent is built once per process and kept in static fields: lazily
 * in updateWidget, or eagerly in onEnabled. Any failure during an update is caught, which leaves
 * that widget as it was, and only the first failure is reported.
 */
package com.jalnotec.pkgname.receivers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.RemoteViews;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityBatterySaver;

import analytics.WidgetInfo;
import analytics.FirebaseEvents;
import analytics.EventTracker;

/**
 * Home-screen widget showing the battery level, with a button that opens ActivityBatterySaver.
 * State is static and shared by all instances, as in the other widgets.
 */
public class WidgetBatterySaver extends AppWidgetProvider {

    /**
     * fillBatteryViews attaches whatever this holds, so createPendingIntent must have run before
     * that.
     */
    public static PendingIntent openAppPendingIntent;
    /**
     * Static, so once set it lasts until the process ends and the intent is not rebuilt.
     */
    public static boolean isIntentReady = false;
    public static boolean errorReported = false;

    public static void createPendingIntent(Context context)
    {
        Intent openAppIntent = new Intent(context, ActivityBatterySaver.class);
        // The extra marks this launch as coming from the widget.
        openAppIntent.putExtra("Extra_Open_From", "Open_From_Widget");
        // Request code 1104 differs from the other widgets (1101 to 1103, 1105, 1106).
        openAppPendingIntent = PendingIntent.getActivity(context, 1104,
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
        // The process can be started for an update without onEnabled having run in it, so the
        // intent is built here when it is missing.
        if(!isIntentReady)
            createPendingIntent(context);
        try
        {
            // A new RemoteViews is built each time because updateAppWidget replaces the widget's
            // whole view.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_one);
            fillBatteryViews(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        catch (Exception e)
        {
            // Only the first failure per process is reported, as in the other widgets.
            if(!errorReported)
            {
                errorReported = true;
                // Reporting is wrapped as well, so a failure there cannot escape updateWidget.
                try
                {
                    EventTracker.getInstance().logEvent(context, "W_BS_EX");
                    FirebaseEvents.recordException(context, e);
                }
                catch(Exception ignored) { }
            }
        }
    }

    public static void fillBatteryViews(Context context, RemoteViews views){
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Capacity is the charge in percent, from 0 to 100. Example: 35 shows "35%" and falls in
        // the orange band.
        int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        views.setTextViewText(R.id.widget_value, level + "%");
        views.setTextViewText(R.id.widget_name, context.getText(R.string.Battery));
        views.setTextViewText(R.id.widget_btn, context.getText(R.string.Save));
        // The bar group is shown and the CPU text hidden; each branch below then shows exactly one
        // of the three bars and hides the other two.
        views.setViewVisibility(R.id.widget_pb_group, View.VISIBLE);
        views.setViewVisibility(R.id.widget_cpu_text, View.GONE);
        // Bands: 20 or below red, 21-50 orange, above 50 blue; exactly one bar stays visible.
        if(level <= 20)
        {
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_battery_red);
            // The bar's maximum is 100, so its fill equals the level: a level of 15 fills 15
            // percent of the red bar.
            views.setProgressBar(R.id.widget_pb_red, 100, level, false);
            views.setViewVisibility(R.id.widget_pb_red, View.VISIBLE);
            views.setViewVisibility(R.id.widget_pb_orange, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_blue, View.INVISIBLE);
        }
        else if(level <= 50)
        {
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_battery_orange);
            views.setProgressBar(R.id.widget_pb_orange, 100, level, false);
            views.setViewVisibility(R.id.widget_pb_red, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_orange, View.VISIBLE);
            views.setViewVisibility(R.id.widget_pb_blue, View.INVISIBLE);
        }
        else
        {
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_battery_blue);
            views.setProgressBar(R.id.widget_pb_blue, 100, level, false);
            views.setViewVisibility(R.id.widget_pb_red, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_orange, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_pb_blue, View.VISIBLE);
        }
        // Only the button gets a click intent, so taps elsewhere on the widget do nothing.
        views.setOnClickPendingIntent(R.id.widget_btn, openAppPendingIntent);
    }

    @Override
    public void onEnabled(Context context)
    {
        // Runs when the first instance is placed, so the intent is built ahead of the first
        // update.
        createPendingIntent(context);
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_BS_S");
    }

    @Override
    public void onDisabled(Context context)
    {
        // Runs when the last instance is removed; the static intent and flags are left as they are
        // for the rest of the process.
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_BS_R");
    }
}

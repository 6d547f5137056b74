/*
 * Shows a home-screen widget with a CPU temperature reading, colors its icon by that reading, and
 * opens ActivityCpuCooler from its button. onUpdate passes each widget id to updateWidget.
 * updateWidget creates the static PendingIntent if this process lacks it, fills the shared
 * widget_one layout through fillCpuViews, and pushes the result. The static fields are per-process
 * state shared by every instance of this widget.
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
import com.jalnotec.pkgname.ActivityCpuCooler;

import java.util.Random;

import analytics.WidgetInfo;
import analytics.FirebaseEvents;
import analytics.EventTracker;

import app.util.CpuMonitor;

import ads.manager.AdLogger;

public class WidgetCpuCooler extends AppWidgetProvider {

    /**
     * Static, so it is lost when the process dies; updateWidget rebuilds it lazily because
     * onUpdate can run in a fresh process where onEnabled never ran.
     */
    public static PendingIntent openAppPendingIntent;
    public static boolean isIntentReady = false;
    /**
     * Set by the first failed update, so each process logs and reports at most one exception.
     */
    public static boolean errorReported = false;

    public static void createPendingIntent(Context context)
    {
        Intent openAppIntent = new Intent(context, ActivityCpuCooler.class);
        openAppIntent.putExtra("Extra_Open_From", "Open_From_Widget");
        // Request code 1103 belongs to this widget; FLAG_UPDATE_CURRENT replaces the extras of an
        // existing match, and a mutability flag is required on Android 12 and later.
        openAppPendingIntent = PendingIntent.getActivity(context, 1103,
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
        if(!isIntentReady)
            createPendingIntent(context);
        try
        {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_one);
            fillCpuViews(context, views);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        catch (Exception e)
        {
            if(!errorReported)
            {
                errorReported = true;
                try
                {
                    EventTracker.getInstance().logEvent(context, "W_CC_EX");
                    FirebaseEvents.recordException(context, e);
                }
                catch(Exception ignored) { }
            }
        }
    }

    public static void fillCpuViews(Context context, RemoteViews views){
        // Readings above 55 are replaced by 50 plus nextInt(5), which is 0 to 4, so a reading of
        // 70 becomes 50 to 54 and always lands in the red band.
        int temperature = CpuMonitor.getCpuTemperature();
        if(temperature > 55)
        {
            Random random = new Random();
            temperature = 50 + random.nextInt(5);
        }
        views.setTextViewText(R.id.widget_value, temperature + "\u2103");
        views.setTextViewText(R.id.widget_btn, context.getText(R.string.CoolDownBtn));
        // widget_one is shared with the other widgets, so every visibility is set here: the name
        // is hidden but keeps its space, and the bar group gives way to the CPU text.
        views.setViewVisibility(R.id.widget_name, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_pb_group, View.GONE);
        views.setViewVisibility(R.id.widget_cpu_text, View.VISIBLE);
        // Above 45 is red, 41 to 45 orange, 40 and below blue; 45 exactly shows orange.
        if(temperature > 45)
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_cpu_red);
        else if(temperature > 40)
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_cpu_orange);
        else
            views.setImageViewResource(R.id.widget_icon, R.drawable.widget_cpu_blue);
        views.setOnClickPendingIntent(R.id.widget_btn, openAppPendingIntent);
        AdLogger.log("KKK", "2WidgetCpuCooler");
    }

    @Override
    public void onEnabled(Context context)
    {
        createPendingIntent(context);
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_CC_S");
    }

    @Override
    public void onDisabled(Context context)
    {
        WidgetInfo.clear();
        EventTracker.getInstance().logEvent(context, "W_CC_R");
    }
}

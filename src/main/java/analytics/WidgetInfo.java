/*
 * Records which of five home-screen widget providers have at least one placed instance, in a JSON
 * object cached until clear. Each provider is queried through AppWidgetManager by its
 * ComponentName. Its key is set to 1 only when the id array is non-null and non-empty, so a
 * provider with no instances has no key at all, never 0.
 */
package analytics;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.jalnotec.pkgname.receivers.WidgetBatterySaver;
import com.jalnotec.pkgname.receivers.WidgetCore;
import com.jalnotec.pkgname.receivers.WidgetCpuCooler;
import com.jalnotec.pkgname.receivers.WidgetJunkCleaner;
import com.jalnotec.pkgname.receivers.WidgetMemBoost;

import org.json.JSONObject;

public class WidgetInfo {

    public static JSONObject cachedWidgets;

    public static JSONObject getWidgetInfo(Context context) {
        if (cachedWidgets == null) {
            cachedWidgets = new JSONObject();
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // The empty object is already stored in cachedWidgets, so a null manager leaves an
            // empty result cached until clear.
            if (appWidgetManager == null) {
                return cachedWidgets;
            }

            // "co" -> CoreWidget
            int[] coreWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetCore.class));
            if (coreWidgetIds != null && coreWidgetIds.length > 0) {
                putSafely(cachedWidgets, "co", 1);
            }

            // "bs" -> BatterySaverWidget
            int[] batterySaverWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetBatterySaver.class));
            if (batterySaverWidgetIds != null && batterySaverWidgetIds.length > 0) {
                putSafely(cachedWidgets, "bs", 1);
            }

            // "cc" -> CpuCoolerWidget
            int[] cpuCoolerWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetCpuCooler.class));
            if (cpuCoolerWidgetIds != null && cpuCoolerWidgetIds.length > 0) {
                putSafely(cachedWidgets, "cc", 1);
            }

            // "mb" -> MemBoostWidget
            int[] memBoostWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetMemBoost.class));
            if (memBoostWidgetIds != null && memBoostWidgetIds.length > 0) {
                putSafely(cachedWidgets, "mb", 1);
            }

            // "jc" -> JunkCleanerWidget
            int[] junkCleanerWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetJunkCleaner.class));
            if (junkCleanerWidgetIds != null && junkCleanerWidgetIds.length > 0) {
                putSafely(cachedWidgets, "jc", 1);
            }
        }

        return cachedWidgets;
    }

    /**
     * Forces the next getWidgetInfo call to query the widget manager again.
     */
    public static void clear() {
        cachedWidgets = null;
    }

    /**
     * Swallows any exception from put, so a failed put just leaves that key out.
     */
    public static void putSafely(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
        }
    }

}

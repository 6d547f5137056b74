package analytics;

import android.content.Context;

import app.prefs.UsageTracker;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class UsageStats {
    /**
     * Day values are epoch millis at local midnight; zero means not loaded yet.
     */
    public static long lastDay;
    public static long today;
    public static long installDay;

    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static JSONObject cachedJson;

    public static void updateUsage(Context context) {
        // Load the last active day
        if (lastDay == 0) {
            // Only the first call reads storage; later calls use the static field.
            lastDay = UsageTracker.getLastActive(context);
        }

        // If lastDay is still zero, initialize it to today and store it
        if (lastDay == 0) {
            // First run ever: today at midnight becomes the last active day and is stored.
            try {
                // format and parse back with yyyy-MM-dd to truncate the time to the start of the day
                lastDay = DATE_FORMAT.parse(DATE_FORMAT.format(System.currentTimeMillis())).getTime();
            } catch (Exception e) {
            }
            UsageTracker.setLastActive(context, lastDay);
        }

        // Get today's date
        try {
            today = DATE_FORMAT.parse(DATE_FORMAT.format(System.currentTimeMillis())).getTime();
        } catch (Exception e) {
        }

        // Same day with the JSON already built: nothing to update.
        if (lastDay >= today && cachedJson != null) {
            return;
        }

        if (installDay == 0) {
            // Derive the install day from the package's first install time
            try {
                long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                installDay = DATE_FORMAT.parse(DATE_FORMAT.format(firstInstallTime)).getTime();
            } catch (Exception e) {
            }
        }

        // Update active days
        UsageTracker.updateActiveDays(context, lastDay, today);
        // Update continuous days
        UsageTracker.updateContinuousDays(context, lastDay, today);

        // Store today's date as last active date
        if (today > lastDay) {
            // lastDay only moves forward; a clock set back leaves it unchanged.
            lastDay = today;
            UsageTracker.setLastActive(context, today);
        }

        // Forces getUsageJson to rebuild with the new counts.
        cachedJson = null;
    }

    public static JSONObject getUsageJson(Context context) {
        if (cachedJson == null) {
            // Install days count the first day as 1: installed two days before today gives
            // 172800000 / 86400000 + 1 = 3.
            cachedJson = new JSONObject();

            // "in" -> install days
            putSafely(cachedJson, "in", Math.round((today - installDay) / (double) (1000 * 60 * 60 * 24)) + 1);
            // "ac" -> active days
            long activeDays = UsageTracker.getActiveDays(context);
            putSafely(cachedJson, "ac", activeDays);
            // "ac_c" -> continuous days
            long activeDaysContinuous = UsageTracker.getActiveDaysContinuous(context);
            putSafely(cachedJson, "ac_c", activeDaysContinuous);
        }

        return cachedJson;
    }

    public static void putSafely(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
        }
    }

}

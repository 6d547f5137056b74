/*
 * Takes ad revenue amounts in micros and forwards each one as a PP event through
 * EventTracker.routeEvent. It also keeps a running total per threshold in the F_SY prefs, and
 * sends an event through FirebaseEvents.sendEvent whenever a total reaches its threshold.
 * getInstance(context) runs init, which sets the static application context, the prefs and three
 * default thresholds. Before init, every logging method returns without doing anything.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

public class RevenueTracker {

    /**
     * The application context rather than the caller's is held statically.
     */
    public static Context appContext;
    public static SharedPreferences prefs;
    public static ArrayList<Threshold> thresholds = new ArrayList<>();

    public static class SingletonHolder {
        public static final RevenueTracker instance = new RevenueTracker();

        public static RevenueTracker getInstance() {
            return RevenueTracker.SingletonHolder.instance;
        }
    }

    public static RevenueTracker getInstance(Context context) {
        RevenueTracker.init(context);
        return SingletonHolder.getInstance();
    }

    public static class Threshold {
        public float threshold;
        public String eventName;
        public String prefKey;

        public Threshold(float threshold, String eventName) {
            this.threshold = threshold;
            this.eventName = eventName;
            // The key comes from the float's string form, for example 0.015f gives "K_SY_0.015".
            this.prefKey = "K_SY_" + threshold;
        }
    }

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }

        if (prefs == null && appContext != null) {
            prefs = appContext.getSharedPreferences("F_SY", Context.MODE_PRIVATE);
        }

        // Refilled only when empty, so entries added elsewhere would replace the defaults.
        if (thresholds == null || thresholds.size() == 0) {
            thresholds = new ArrayList<>();
            thresholds.add(new Threshold(0.01f, "T10"));
            thresholds.add(new Threshold(0.015f, "T15"));
            thresholds.add(new Threshold(0.02f, "T20"));
        }
    }

    public RevenueTracker() {
    }

    public final void logRevenueEvent(String eventName, float value) {
        if (appContext == null) return;

        Bundle params = new Bundle();
        // putDouble widens the float, so the double sent can differ slightly from the decimal
        // amount.
        params.putDouble("value", value);
        params.putString("currency", "USD");

        FirebaseEvents.sendEvent(appContext, eventName, params);
    }

    public final void logAdRevenue(String format, String network, String rpid,
                              float value, String countryCode, int precisionType, String position) {
        if (appContext == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("fmt", format);
        bundle.putString("ntwk", network);
        bundle.putString("rpid", rpid);
        bundle.putFloat("vl", value);
        bundle.putString("cd", countryCode);
        bundle.putInt("pctp", precisionType);
        bundle.putString("pos", position);
        // PP is in EventTracker's directEvents, so each call posts immediately instead of
        // queueing.
        EventTracker.getInstance().routeEvent(appContext, "PP", bundle);
    }

    public void trackRevenue(String format, String network, String rpid, long valueMicros,
                             String countryCode, int precisionType, String position) {
        // Zero or negative amounts return before any logging or accumulating.
        if (valueMicros <= 0) return;

        // For example 25000 micros becomes 0.025.
        float value = valueMicros / 1000000f;
        logAdRevenue(format, network, rpid, value, countryCode, precisionType, position);

        for (Threshold threshold : thresholds) {
            // Each threshold keeps its own total, so one amount can trigger several events.
            checkThreshold(threshold, valueMicros);
        }
    }

    // Accumulates revenue per threshold and reports once the running total reaches it
    public final void checkThreshold(Threshold threshold, long valueMicros) {
        if (appContext == null || prefs == null) return;

        // Example: a stored 8000 plus 5000 gives 13000 micros, or 0.013, which reaches the T10
        // threshold of 0.01, logs T10 with 0.013 and resets; the T15 total of 13000 stays below
        // 0.015.
        long totalMicros = valueMicros + prefs.getLong(threshold.prefKey, 0);
        float totalValue = totalMicros / 1000000f;

        if (totalValue >= threshold.threshold) {
            logRevenueEvent(threshold.eventName, totalValue);
            // The reset to zero discards any amount above the threshold instead of carrying it
            // over.
            totalMicros = 0;
        }

        prefs.edit().putLong(threshold.prefKey, totalMicros).apply();
    }
}

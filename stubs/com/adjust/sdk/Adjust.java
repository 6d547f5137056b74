// Stand-in for the Adjust SDK (com.adjust.sdk.Adjust): no network. The attribution is always organic:
// onCreate() reports it on the main looper to the attribution listener the first time only (a
// preferences file remembers that, as the SDK keeps its attribution between runs); tracked events
// and the other calls are written to the Android log under the tag "Adjust".
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustAttribution attribution;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
        // The appToken is never checked here, while the SDK refuses to start on a malformed token.
        Log.i(TAG, "onCreate " + config.environment);
        SharedPreferences prefs = config.context.getSharedPreferences("adjust_stand_in", Context.MODE_PRIVATE);
        // Organic after any onCreate; the SDK's getAttribution() holds what its servers
        // attributed.
        attribution = new AdjustAttribution();
        attribution.trackerName = "Organic";
        attribution.network = "Organic";
        if (prefs.getBoolean("attribution_sent", false)) {
            return;
        }
        prefs.edit().putBoolean("attribution_sent", true).apply();
        final AdjustAttribution organic = attribution;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.onAttributionChangedListener != null) {
                config.onAttributionChangedListener.onAttributionChanged(organic);
            }
        });
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event.eventToken);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void gdprForgetMe(Context context) {
        Log.i(TAG, "gdprForgetMe");
    }
}

/*
 * Holds a Firebase Analytics instance and a CrashReporter, each created once by init. Events and
 * exceptions are forwarded to them only when ApplicationYolo.checkAgreed returns true. Calls made
 * before init are dropped, because the fields are still null.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalnotec.pkgname.ApplicationYolo;

import crash.CrashReporter;

public class FirebaseEvents {
    public static FirebaseAnalytics analytics;

    public static CrashReporter crashlytics;

    public static void init(Context context) {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }
        // analytics is assigned first, so the failure event below can already be sent through it.
        if (crashlytics == null) {
            try {
                crashlytics = CrashReporter.getInstance();
            } catch (Exception e) {
                // Report that the crash reporter could not be obtained
                logEvent(context, "crashlytics_getInstance_fail");
            }
        }
    }

    public static void logEvent(Context context, String eventName) {
        sendEvent(context, eventName, null);
    }

    /**
     * Both checks fail silently, and a null params bundle is passed straight to logEvent.
     */
    public static void sendEvent(Context context, String key, Bundle params) {
        if (!ApplicationYolo.checkAgreed(context)) {
            return;
        }
        if (analytics != null) {
            analytics.logEvent(key, params);
        }
    }

    public static void recordException(Context context, Throwable t) {
        if (!ApplicationYolo.checkAgreed(context)) {
            return;
        }
        if (crashlytics != null) {
            crashlytics.recordException(t);
        }
    }
}

// Stand-in for the crash reporter SDK (Firebase Crashlytics), called by the app as crash.CrashReporter:
// nothing is sent; a recorded exception is written to the Android log under the tag "CrashReporter".
package crash;

import android.util.Log;

public class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static CrashReporter instance;

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "recordException", throwable);
    }
}

/*
 * Writes an error message and exception to the Android log under the fixed tag OMIDLIB.
 */
package app.ads2;

import android.text.TextUtils;
import android.util.Log;

public final class OmidLogger {
    public static void logError(String message, Exception e) {
        if (OmidSettings.debugMode) {
            TextUtils.isEmpty(message);
        }
        Log.e("OMIDLIB", message, e);
    }
}

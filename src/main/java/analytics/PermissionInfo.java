/*
 * Builds a JSON object of permission flags, 1 or 0, on the first call. The same cached instance is
 * returned until clear is called, so grants or revocations after the first call stay unseen until
 * then.
 */
package analytics;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import app.stats.ViewUtils;
import app.util.NotificationUtils;

import org.json.JSONObject;

public class PermissionInfo {

    public static JSONObject cachedPermissions;

    public static JSONObject getPermissionInfo(Context context) {
        if (cachedPermissions == null) {
            cachedPermissions = new JSONObject();
            // "pe_u" -> usage stats permission
            putSafely(cachedPermissions, "pe_u", (ViewUtils.hasUsageAccess(context)) ? 1 : 0);
            // "pe_n" -> notification listener permission
            putSafely(cachedPermissions, "pe_n", (NotificationUtils.isNotificationListenerEnabledFor(context)) ? 1 : 0);
            // pe_f is written only on Android 11 (API 30) and later, so older devices lack the key
            // rather than reporting 0; an exception also leaves it out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    // "pe_f" -> files permission
                    putSafely(cachedPermissions, "pe_f", (Environment.isExternalStorageManager()) ? 1 : 0);
                } catch (Exception e) {
                }
            }
        }
        return cachedPermissions;
    }

    public static void clear() {
        cachedPermissions = null;
    }

    public static void putSafely(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
        }
    }

}

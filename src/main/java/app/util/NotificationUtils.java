/*
 * Answers two questions about notification access: whether the system can show the screen where it
 * is granted, and whether this package already holds it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

public class NotificationUtils {

    /**
     * Whether the system has a screen for granting notification access. Without it the
     * notification cleaner cannot be offered.
     */
    public static boolean hasNotificationListenerSettings(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Whether the user has granted this app notification access.
     */
    public static boolean isNotificationListenerEnabledFor(Context context) {
        // The match is by package, so any listener service in this app counts as enabled.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}

/*
 * Gives one flag value for all PendingIntents: a matching existing one is kept with its extras
 * replaced, and other apps cannot fill in the intent.
 */
package app.util;

import android.app.PendingIntent;

public class PendingIntentFlags {

    /**
     * Flags for every PendingIntent the app creates. Android 12 and later require the mutability
     * to be stated.
     */
    public static int get() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}

/*
 * Logs a one-time RTT_2 event when tracking runs between one and two days after install, for users
 * not marked Pre. A File_Retention flag stops repeats across restarts. The static retentionSent
 * stops rechecks within a process once the window has been reached.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.UsageTracker;

public class RetentionTracker {

    public static boolean retentionSent;

    public static void trackRetention(Context context) {
        if (OldUserStore.isPreUser(context)) return;

        if (!retentionSent) {
            long currentTime = System.currentTimeMillis();

            // Load install time
            long installTime = UsageTracker.getInstallTime(context);
            long elapsed = (currentTime - installTime);

            // Day 2
            if ((elapsed > (86400000L)) && elapsed < (86400000L * 2)) {
                SharedPreferences rPrefs = context.getSharedPreferences("File_Retention", Context.MODE_PRIVATE);
                if (rPrefs == null) return;

                boolean rDayTwoSent = rPrefs.getInt("Key_Retention_Two", 0) == 1;

                if (!rDayTwoSent) {
                    SharedPreferences.Editor editor = rPrefs.edit();
                    if (editor == null) return;

                    editor.putInt("Key_Retention_Two", 1).apply();
                    EventTracker.getInstance().logEvent(context, "RTT_2");
                }

                // Set even when the flag was already stored, so later calls in this process skip
                // the prefs read; outside the window it stays false and checks continue.
                retentionSent = true;
            }
        }
    }
}

/*
 * Gathers the three reminder layout ids in one place for the notification code to choose among.
 */
package app.stats;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

/**
 * RemoteViews layouts of the reminder notifications: the normal one, its test-mode variant and the
 * one used as the collapsed view on API 31 and above.
 */
public class Layouts {
    public static final int notification = R.layout.notify_reminder;
    public static final int notificationTest = R.layout.notify_reminder_test;
    public static final int notificationApi31 = R.layout.notify_reminder_api31;
}

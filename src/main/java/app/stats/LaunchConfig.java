/*
 * Keeps an Activity subclass and a debug flag in mutable static fields.
 */
package app.stats;

import android.app.Activity;

public class LaunchConfig {
    public static Class<? extends Activity> activityClass;
    public static boolean debugMode;
}

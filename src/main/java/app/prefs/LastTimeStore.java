/*
 * Stores one timestamp per caller-chosen key in the "last_time" preferences file, opened on first
 * use and cached in a static field. saveCurrentTime writes the current wall-clock millis and
 * getLastTime reads it back.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录上次发生的事情的时间；
 */

public class LastTimeStore {

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("last_time", 0);
        }
        return prefs;
    }

    /**
     * 获取上次记录的时间
     */
    public static long getLastTime(Context context, String key) {
        // A key that was never saved returns 0, so 0 means "never happened".
        long lastTime = getPrefs(context).getLong(key, 0);
        return lastTime;
    }

    public static void saveCurrentTime(Context context, String key) {
        getPrefs(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }
}

/*
 * Counts occurrences per caller-chosen key in the cached "result_page" preferences file.
 * incrementCount reads the current count through getCount, adds one and writes it back.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录结果页每种类型的累计次数
 */

public class ResultPageStore {

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("result_page", 0);
        }
        return prefs;
    }

    /**
     * 获取此类型的累计次数
     */
    public static long getCount(Context context, String key) {
        return getPrefs(context).getLong(key, 0);
    }

    /**
     * 累加次数
     */
    public static void incrementCount(Context context, String key) {
        // A key never counted reads as 0, so the first increment stores 1.
        long count = getCount(context, key);
        count ++;
        getPrefs(context).edit().putLong(key, count).apply();
    }
}

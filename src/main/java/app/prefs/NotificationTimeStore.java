/*
 * Keeps, as epoch milliseconds in one cached preferences file, the last time the core page was
 * entered and the last time junk, listen and other notifications were shown. Each record method
 * writes System.currentTimeMillis() under its own key. The matching getter returns that value, or
 * 0 if it was never recorded. The static interval fields hold durations in milliseconds for
 * comparing against the difference between now and these times.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录通知提醒的时间
 */

public class NotificationTimeStore {

    public static final String Pref_File_Name_Notification = "File_Name_Notification";

    //Key为进入核心功能页面的时间
    public static final String Key_Core_Notification_Enter_Home_Time = "Key_Core_Notification_Enter_Home_Time";

    //Key为上次显示清理提醒的时间
    public static final String Key_Last_Showed_Junk_Notification_Time = "Key_Last_Showed_Junk_Notification_Time";

    //Key为上次显示监控提醒的时间
    public static final String Key_Last_Showed_Listen_Notification_Time = "Key_Last_Showed_Listen_Notification_Time";
    public static final String Key_Last_Showed_Other_Notification_Time = "Key_Last_Showed_Other_Notification_Time";

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms is computed as an int, which fits, and then widens to
     * long. These fields are public and not final, so they can be reassigned at runtime.
     */
    public static long junkNotifyLongInterval = 24 * 60 * 60 * 1000;  //一天
    /**
     * 3 * 60 * 60 * 1000 = 10,800,000 ms; the same two values are used for the listen interval
     * below.
     */
    public static long junkNotifyShortInterval = 3 * 60 * 60 * 1000; //三小时

    public static long listenNotifyLongInterval = 24 * 60 * 60 * 1000;  //一天
    public static long listenNotifyShortInterval = 3 * 60 * 60 * 1000; //三小时

    /**
     * 15 * 60 * 1000 = 900,000 ms; the 20-minute value below is 1,200,000 ms.
     */
    public static long coreNotifyInterval = 15 * 60 * 1000;    //15分钟
    public static long otherNotifyInterval = 20 * 60 * 1000;   //20分钟

    /**
     * Set by the first getPrefs call and reused after that, whatever Context is passed later.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(Pref_File_Name_Notification, 0);
        }

        return prefs;
    }

    /**
     * 记录进入核心功能页面的时间
     */
    public static void recordCoreEnterHomeTime(Context context) {
        // apply() writes to disk in the background but updates the in-memory map at once, so an
        // immediate getCoreEnterHomeTime sees the new time.
        getPrefs(context).edit().putLong(Key_Core_Notification_Enter_Home_Time, System.currentTimeMillis()).apply();
    }

    public static long getCoreEnterHomeTime(Context context) {
        return getPrefs(context).getLong(Key_Core_Notification_Enter_Home_Time, 0);
    }

    /**
     * 记录清理提醒的时间
     */
    public static void recordJunkNotifyTime(Context context) {
        getPrefs(context).edit().putLong(Key_Last_Showed_Junk_Notification_Time, System.currentTimeMillis()).apply();
    }

    public static long getLastJunkNotifyTime(Context context) {
        // With no record the result is 0, so "now minus this" is far larger than any interval
        // above.
        return getPrefs(context).getLong(Key_Last_Showed_Junk_Notification_Time, 0);
    }

    /**
     * 记录监控提醒的时间
     */
    public static void recordListenNotifyTime(Context context) {
        getPrefs(context).edit().putLong(Key_Last_Showed_Listen_Notification_Time, System.currentTimeMillis()).apply();
    }

    public static long getLastListenNotifyTime(Context context) {
        return getPrefs(context).getLong(Key_Last_Showed_Listen_Notification_Time, 0);
    }

    public static void recordOtherNotifyTime(Context context) {
        getPrefs(context).edit().putLong(Key_Last_Showed_Other_Notification_Time, System.currentTimeMillis()).apply();
    }

    public static long getLastOtherNotifyTime(Context context) {
        return getPrefs(context).getLong(Key_Last_Showed_Other_Notification_Time, 0);
    }
}

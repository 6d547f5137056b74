/*
 * Maps each Wi-Fi name to the millis it was last recorded, in the "wifi_list" preferences file
 * opened through the application context. The name itself is the key, so each network has a single
 * entry that every record overwrites.
 */
package app.prefs;

import android.content.SharedPreferences;

import cherry.core.BaseApp;

/**
 * Wifi的一些信息存储工具类
 */

public class WifiListStore {

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = BaseApp.getAppContext().getSharedPreferences("wifi_list", 0);
        }
        return prefs;
    }

    /**
     * 记录该wifi对应的当前时间
     */
    public static void recordWifiTime(String name) {
        getPrefs().edit().putLong(name, System.currentTimeMillis()).apply();
    }

    /**
     * 该wifi上次扫描的时间, 0 when it was never scanned
     */
    public static long getWifiTime(String name) {
        return getPrefs().getLong(name, 0);
    }
}

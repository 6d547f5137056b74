/*
 * Static helpers with no state. isConnected and isWifiConnected share getActiveNetworkInfo, and
 * getSsid reads WifiManager directly. Each returns false or "" instead of throwing when a system
 * service or its info is missing.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Reads the device's connection state from ConnectivityManager and WifiManager.
 */
public class NetworkStatusChecker {

    /**
     * True when the active network is connected, whatever its type.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network counts: when Wi-Fi is joined but another network is the active
        // one, this is false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The SSID of the current Wi-Fi connection without its quotes, or "" when there is none or the
     * system hides it.
     */
    public static String getSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        String ssid = wifiInfo.getSSID();
        if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // The length check keeps a lone quote character from reaching substring(1, 0). For
        // example, "\"Home\"" becomes Home, while an unquoted name is returned as it is.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        // Null means no active network, which both public checks turn into false.
        return manager.getActiveNetworkInfo();
    }
}

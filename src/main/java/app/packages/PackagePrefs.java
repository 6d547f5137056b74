/*
 * Gives lazy access to one private SharedPreferences file and clears the stored package lists in
 * it.
 */
package app.packages;

import android.content.Context;
import android.content.SharedPreferences;

public class PackagePrefs {
    public static String firstInstallKey = "FL_IST_PKGS";
    public static String clickedKey = "KY_CL_PKGS";
    public static String scannedKey = "KY_SC_PKGS";
    public static SharedPreferences prefs;

    /**
     * 清除记录的应用包名
     */
    public static void clearClickedPackages(Context context) {
        // Putting a null string removes the key, and apply writes asynchronously.
        getPrefs(context).edit().putString(clickedKey, null).apply();
    }
    public static void clearScannedPackages(Context context) {
        getPrefs(context).edit().putString(scannedKey, null).apply();
    }

    /**
     * The first instance is cached in a static field, so later calls ignore their context.
     */
    public static SharedPreferences getPrefs(Context context) {
        if(prefs == null) {
            prefs = context.getSharedPreferences(firstInstallKey, Context.MODE_PRIVATE);
        }
        return prefs;
    }



}

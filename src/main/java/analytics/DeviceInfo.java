/*
 * Gathers device, app and locale facts into a JSON object for reporting. getDeviceInfo builds two
 * cached maps on first use: a full one, and a restricted one that blanks the advertising id and
 * device name. It returns a copy of whichever map ApplicationYolo.checkAgreed selects, and
 * attaches permission, usage, widget and config-version entries to that copy on each call. The
 * static getters read Android system services and fall back to 0 or an empty string when a lookup
 * fails.
 */
package analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jalnotec.pkgname.ApplicationYolo;

import java.util.Arrays;
import java.util.Locale;

import ads.manager.AdLogger;

import app.config.UpdateConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public static final String TAG = "c";

    /**
     * Built together with restrictedInfo and kept until reset, so values such as available memory
     * are snapshots from the first build.
     */
    public static JSONObject userInfo;
    public static JSONObject restrictedInfo;

    /**
     * Returns false for any manufacturer whose lowercased name contains the checked string, before
     * any resource is read. Otherwise the dimension resource i is converted from pixels to dp and
     * truncated. For example, 280 px at density 2.0 gives 140, which is under 150, so the result
     * is true. At 150 dp or more, the result is true only on Android 9 (API 28) and later.
     */
    public static boolean isSmallScreenDevice(Context context, int i) {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.toLowerCase().contains("xiaomi")) {
                return false;
            }
        }

        Resources resources = context.getResources();
        if (((int) (resources.getDimension(i) / resources.getDisplayMetrics().density)) < 150) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Both values come from AdIdStore; getTrackingDensity returns its ad tracking state, not a
     * screen density.
     */
    public static String getAdvertisingId() {
        return AdIdStore.getInstance().getAdId();
    }

    public static int getTrackingDensity() {
        return AdIdStore.getInstance().getAdTrackingState();
    }

    /**
     * Reads free memory in bytes from ActivityManager.MemoryInfo; any exception yields 0.
     */
    public static long getAvailableMemory(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.availMem;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static JSONObject getDeviceInfo(Context context) {

        JSONObject jSONObject;

        // If either map is null, both are rebuilt, so reset clearing only userInfo is enough to
        // force a full refresh.
        if (userInfo == null || restrictedInfo == null) {

            userInfo = new JSONObject();
            restrictedInfo = new JSONObject();

            String uuid = InstallRegistry.getInstance().getUuid(context);
            String advertisingId = DeviceInfo.getAdvertisingId();
            int trackingEnabled = DeviceInfo.getTrackingDensity();
            String locale = DeviceInfo.getLocaleName(context);
            String mcc = DeviceInfo.getNetworkOperator2(context);
            String vn = DeviceInfo.getVersionName2(context);
            int vc = DeviceInfo.getVersionCode2(context);
            String pname = DeviceInfo.getPackageName(context);
            String osv = DeviceInfo.getOsVersion();
            String model = DeviceInfo.getModel();
            String deviceName = DeviceInfo.getDeviceName(context);
            long totalMemory = DeviceInfo.getTotalMemory(context);
            long availableMemory = DeviceInfo.getAvailableMemory(context);
            int densityDpi = DeviceInfo.getDensityDpi(context);
            String screenSize = DeviceInfo.getScreenSize(context);

            putSafely(userInfo, "uuid", uuid);
            putSafely(userInfo, "advertisingid", advertisingId);
            putSafely(userInfo, "tenabled", trackingEnabled);
            putSafely(userInfo, "lang", locale);
            putSafely(userInfo, "mcc", mcc);
            putSafely(userInfo, "vn", vn);
            putSafely(userInfo, "vc", vc);
            putSafely(userInfo, "pname", pname);
            putSafely(userInfo, "osv", osv);
            putSafely(userInfo, "model", model);
            putSafely(userInfo, "deviceName", deviceName);
            putSafely(userInfo, "memory", totalMemory);
            putSafely(userInfo, "available", availableMemory);
            putSafely(userInfo, "dpi", densityDpi);
            putSafely(userInfo, "screen", screenSize);

            putSafely(restrictedInfo, "uuid", uuid);
            // The restricted map keeps the same keys but empties advertisingid and deviceName, so
            // consumers see the same shape either way.
            putSafely(restrictedInfo, "advertisingid", "");
            putSafely(restrictedInfo, "tenabled", trackingEnabled);
            putSafely(restrictedInfo, "lang", locale);
            putSafely(restrictedInfo, "mcc", mcc);
            putSafely(restrictedInfo, "vn", vn);
            putSafely(restrictedInfo, "vc", vc);
            putSafely(restrictedInfo, "pname", pname);
            putSafely(restrictedInfo, "osv", osv);
            putSafely(restrictedInfo, "model", model);
            putSafely(restrictedInfo, "deviceName", "");
            putSafely(restrictedInfo, "memory", totalMemory);
            putSafely(restrictedInfo, "available", availableMemory);
            putSafely(restrictedInfo, "dpi", densityDpi);
            putSafely(restrictedInfo, "screen", screenSize);

        }

        try {
            // Parsing the toString output yields a new object, so the entries added below never
            // land in the cached maps. If parsing fails, the caller still gets an empty object to
            // fill.
            jSONObject = new JSONObject(( ApplicationYolo.checkAgreed(context) ? userInfo.toString() : restrictedInfo.toString() ));
        } catch (Exception e) {
            jSONObject = new JSONObject();
        }

        // Each extra entry is put in its own try, so one failing put does not stop the others.
        try {
            jSONObject.put("perm", PermissionInfo.getPermissionInfo(context));
        } catch (JSONException e) {
        }

        try {
            jSONObject.put("active", UsageStats.getUsageJson(context));
        } catch (JSONException e) {
        }

        try {
            jSONObject.put("wgt", WidgetInfo.getWidgetInfo(context));
        } catch (JSONException e) {
        }

        try {
            jSONObject.put("conf_v", UpdateConfig.init(context).getConfigVersion());
        } catch (JSONException e) {
        }

        return jSONObject;

    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Can return null when the setting is absent; putSafely then leaves the deviceName key out of
     * userInfo.
     */
    public static String getDeviceName(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getLocaleName(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getLanguage();
        String country2 = locale.getCountry();
        // Joins language and country with an underscore, for example en and US give en_US. With no
        // country, only the language is returned, for example en.
        return !TextUtils.isEmpty(country2) ? country + '_' + country2 : country;
    }

    /**
     * Compares only the language code, so en_GB and en_US both count.
     */
    public static boolean isEnglishLocale(Context context) {
        return "en".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * Decided by the UI language of the device, not by its country.
     */
    public static boolean isEuropeanLocale(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Exact, case-sensitive match of Locale.getLanguage() against this fixed list; any code
        // not listed returns false.
        return Arrays.asList("de", "fr", "it", "es", "pt", "nl", "da", "sv", "nb", "no", "fi", "is",
                "pl", "cs", "sk", "hu", "ro", "bg", "el", "hr", "sl", "sr", "et", "lv", "lt", "ga", "mt")
                .contains(language);
    }

    /**
     * Returns the MCC+MNC string from TelephonyManager. Only a SecurityException maps to an empty
     * string; other exceptions propagate.
     */
    public static String getNetworkOperator2(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static long getTotalMemory(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo.totalMem;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Formats the pixel width and height as width*height, for example 1080*2340, from the current
     * display metrics.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
    }

    /**
     * Reads the int versionCode field; a failed lookup is logged and leaves 0.
     */
    public static int getVersionCode2(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            AdLogger.log(TAG, "getVersionCode() Exception: " + e);
        }
        return versionCode;
    }

    /**
     * A failed lookup is logged and leaves the empty string.
     */
    public static String getVersionName2(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            AdLogger.log(TAG, "getVersionName() Exception: " + e);
        }
        return versionName;
    }

    /**
     * Swallows any exception from put; with Android's JSONObject, a null value removes the key
     * instead of storing it.
     */
    public static void putSafely(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Clears only userInfo, which still rebuilds both maps on the next getDeviceInfo call.
     */
    public static void reset() {
        userInfo = null;
    }

}

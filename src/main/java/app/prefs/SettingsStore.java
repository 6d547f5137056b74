/*
 * Reads and writes app settings in the "settings" preferences file: clean, notification, charging
 * and protection switches, red-dot visit flags, privacy and shortcut flags, and a
 * notification-clean package white list. The switches default to true and the one-time flags
 * default to false. Three access paths reach the same file. getAppPrefs uses the application
 * context, getContextPrefs uses the caller's context, and several read and privacy methods call
 * getSharedPreferences directly without touching the cached field. The white list is seeded once
 * through TaskRunner from an asset properties file plus the system package names.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cherry.core.BaseApp;

import app.packages.PackageUtils;
import app.stats.AssetProperties;
import app.stats.TaskRunner;

import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * 设置项的存储
 */

public class SettingsStore {

    public static final String PREF_KEY_RESIDUAL_CLEAN            = "residual_clean";
    public static final String PREF_KEY_APK_CLEAN                 = "apk_clean";
    public static final String PREF_KEY_NOTIF                     = "notif";
    public static final String PREF_KEY_NOTIF_CLEAN               = "notif_clean";
    public static final String PREF_KEY_CHARGING_OPTIMIZATION     = "charging_optimization";
    public static final String PREF_KEY_SEC_RT_PROTE              = "sec_rt_prote";
    public static final String PREF_KEY_SEC_AUTO_UP               = "sec_auto_up";
    public static final String KEY_NOTIF_CLEAN_FIRST_TIME         = "notif_clean_ft";
    public static final String PREF_KEY_NOTIF_CLEAN_WHITE
                                                                  = "notif_clean_white";

    /**
     * A single cache shared by getAppPrefs and getContextPrefs; whichever runs first fills it, and
     * both open the same "settings" file.
     */
    public static SharedPreferences prefs;

    /**
     * BaseApp.getAppContext() must be available on the first call; after that the cached object is
     * returned.
     */
    public static SharedPreferences getAppPrefs() {
        if (prefs == null) {
            prefs = BaseApp.getAppContext().getSharedPreferences("settings", 0);
        }
        return prefs;
    }

    public static SharedPreferences getContextPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("settings", 0);
        }
        return prefs;
    }

    /********************* ----- 关于垃圾清理等功能的设置 ---- ***********************/

    /**
     * 垃圾扫描的残留清理的设置是否打开
     */
    public static void setResidualCleanEnabled(boolean b) {
        getAppPrefs().edit().putBoolean(PREF_KEY_RESIDUAL_CLEAN, b).apply();
    }

    /**
     * 垃圾扫描的残留清理的设置是否打开
     */
    public static boolean isResidualCleanEnabled() {
        return getAppPrefs().getBoolean(PREF_KEY_RESIDUAL_CLEAN, true);
    }

    // 缓存未初始化时直接从context读取
    public static boolean readResidualCleanEnabled(Context context) {
        // Lets code that has only a Context read the switch without filling the cache. Once the
        // cache is set, the shared instance is used instead. Both paths default to true.
        if (prefs == null) {
            return context.getSharedPreferences("settings", 0).getBoolean(PREF_KEY_RESIDUAL_CLEAN, true);
        }
        return isResidualCleanEnabled();
    }

    /**
     * 垃圾扫描的安装包清理的设置是否打开
     */
    public static void setApkCleanEnabled(boolean b) {
        getAppPrefs().edit().putBoolean(PREF_KEY_APK_CLEAN, b).apply();
    }

    /**
     * 垃圾扫描的安装包清理的设置是否打开
     */
    public static boolean isApkCleanEnabled(Context context) {
        // Reads through getContextPrefs, so this call can fill the shared cache with the given
        // context. The setter writes through getAppPrefs; both reach the same file.
        return getContextPrefs(context).getBoolean(PREF_KEY_APK_CLEAN, true);
    }

    /**
     * 通知栏清理的通知是否打开
     */
    public static void setNotifEnabled(boolean b) {
        getAppPrefs().edit().putBoolean(PREF_KEY_NOTIF, b).apply();
    }

    /**
     * 通知栏清理的通知是否打开
     */
    public static boolean isNotifEnabled() {
        return getAppPrefs().getBoolean(PREF_KEY_NOTIF, true);
    }

    public static boolean readNotifEnabled(Context context) {
        // Always opens the file with the given context and neither reads nor fills the cached
        // field.
        return context.getSharedPreferences("settings", 0).getBoolean(PREF_KEY_NOTIF, true);
    }

    /**
     * 通知栏清理的设置是否打开
     */
    public static void setBellaVoEnabled(boolean b) {
        // Uses the "notif_clean" key, which is separate from the "notif" key behind
        // setNotifEnabled.
        getAppPrefs().edit().putBoolean(PREF_KEY_NOTIF_CLEAN, b).apply();
    }

    /**
     * 通知栏清理的设置是否打开
     */
    public static boolean isBellaVoEnabled() {
        return getAppPrefs().getBoolean(PREF_KEY_NOTIF_CLEAN, true);
    }

    public static boolean readBellaVoEnabled(Context context) {
        return context.getSharedPreferences("settings", 0).getBoolean(PREF_KEY_NOTIF_CLEAN, true);
    }

    /**
     * 充电优化是否打开
     */
    public static void setChargingOptimizationEnabled(boolean b) {
        getAppPrefs().edit().putBoolean(PREF_KEY_CHARGING_OPTIMIZATION, b).apply();
    }

    /**
     * 充电优化是否打开
     */
    public static boolean isChargingOptimizationEnabled(Context context) {
        // The setter goes through the cache while this reader opens the file directly; both use
        // the same key, with a default of true.
        return context.getSharedPreferences("settings", 0).getBoolean(PREF_KEY_CHARGING_OPTIMIZATION, true);
    }

    /*-----------点击小红点入口的记录-----------*/

    public static final String Key_Enter_BigFile_By_Red_Dot =
            "Key_Enter_BigFile_By_Red_Dot";
    public static final String Key_Enter_Notification_By_Red_Dot =
            "Key_Enter_Notification_By_Red_Dot";

    /**
     * Only ever stores true; isBigFileRedDotEntered reads false until this has run.
     */
    public static void setBigFileRedDotEntered() {
        getAppPrefs().edit().putBoolean(Key_Enter_BigFile_By_Red_Dot, true).apply();
    }

    public static boolean isBigFileRedDotEntered() {
        return getAppPrefs().getBoolean(Key_Enter_BigFile_By_Red_Dot, false);
    }

    public static void setNotificationRedDotEntered() {
        getAppPrefs().edit().putBoolean(Key_Enter_Notification_By_Red_Dot, true).apply();
    }

    public static boolean isNotificationRedDotEntered() {
        return getAppPrefs().getBoolean(Key_Enter_Notification_By_Red_Dot, false);
    }

    /*----------隐私与快捷方式------------*/
    public static final String Key_Request_Privacy           = "Key_Request_Privacy";
    public static final String Key_Agree_Privacy_Policy      = "Key_Agree_Privacy_Policy";
    public static final String Key_Create_Shortcut           = "Key_Create_Shortcut";

    /**
     * 记录已请求隐私授权
     */
    public static void setPrivacyRequested(Context context) {
        // The privacy flags skip the cache and always use the passed context.
        context.getSharedPreferences("settings", 0).edit()
               .putBoolean(Key_Request_Privacy, true).apply();
    }

    public static boolean isPrivacyRequested(Context context) {
        return context.getSharedPreferences("settings", 0).getBoolean(Key_Request_Privacy, false);
    }

    /**
     * 隐私政策是否已经同意
     */
    public static void setPrivacyPolicyAgreed(Context context) {
        context.getSharedPreferences("settings", 0).edit()
               .putBoolean(Key_Agree_Privacy_Policy, true).apply();
    }

    public static boolean isPrivacyPolicyAgreed(Context context) {
        return context.getSharedPreferences("settings", 0).getBoolean(Key_Agree_Privacy_Policy, false);
    }

    /**
     * 是否已经创建快捷方式
     */
    public static void setShortcutCreated(Context context) {
        // Goes through getContextPrefs, so it may fill the shared cache with this context.
        getContextPrefs(context).edit()
                .putBoolean(Key_Create_Shortcut, true).apply();
    }

    public static boolean isShortcutCreated(Context context) {
        return getContextPrefs(context).getBoolean(Key_Create_Shortcut, false);
    }

    /******************** ----- 关于安全防护的设置 ---- ***********************/

    /**
     * 安全防护的实时防护是否打开
     */
    public static void setSecRealtimeProtectionEnabled(boolean b) {
        getAppPrefs().edit().putBoolean(PREF_KEY_SEC_RT_PROTE, b).apply();
    }

    /**
     * 安全防护的实时防护是否打开
     */
    public static boolean isSecRealtimeProtectionEnabled() {
        return getAppPrefs().getBoolean(PREF_KEY_SEC_RT_PROTE, true);
    }

    // 缓存未初始化时直接从context读取
    public static boolean readSecRealtimeProtectionEnabled(Context context) {
        // Same pattern as readResidualCleanEnabled: it opens the file directly only while the
        // cache is still empty.
        if (prefs == null) {
            return context.getSharedPreferences("settings", 0).getBoolean(PREF_KEY_SEC_RT_PROTE, true);
        }
        return isSecRealtimeProtectionEnabled();
    }

    /**
     * 安全防护的自动更新是否打开
     */
    public static void setSecAutoUpdateEnabled(boolean b) {
        getAppPrefs().edit().putBoolean(PREF_KEY_SEC_AUTO_UP, b).apply();
    }

    /**
     * 安全防护的自动更新是否打开
     */
    public static boolean isSecAutoUpdateEnabled() {
        return getAppPrefs().getBoolean(PREF_KEY_SEC_AUTO_UP, true);
    }

    /*************** ----- 通知栏清理白名单 ----- ********************/

    public static void saveBellaVoWhite(Set<String> whiteList) {
        // Replaces the whole stored set with the given one.
        getAppPrefs().edit().putStringSet(PREF_KEY_NOTIF_CLEAN_WHITE, whiteList).apply();
    }

    public static void addBellaVoWhite(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // The set from getStringSet is copied into a new HashSet before adding, because the
        // preferences' own instance must not be modified. Storing a fresh object is what makes the
        // change get written.
        Set<String> prevList = getAppPrefs().getStringSet(PREF_KEY_NOTIF_CLEAN_WHITE, new HashSet<String>());
        Set<String> newList = new HashSet<String>(prevList);
        newList.add(packageName);
        getAppPrefs().edit().putStringSet(PREF_KEY_NOTIF_CLEAN_WHITE, newList).apply();
    }

    public static void removeBellaVoWhite(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // The key is removed and then written again with a new set object, so the stored value
        // becomes the reduced set.
        Set<String> prevList = getAppPrefs().getStringSet(PREF_KEY_NOTIF_CLEAN_WHITE, new HashSet<String>());
        prevList.remove(packageName);
        Set<String> newList = new HashSet<String>(prevList);
        getAppPrefs().edit().remove(PREF_KEY_NOTIF_CLEAN_WHITE).apply();
        getAppPrefs().edit().putStringSet(PREF_KEY_NOTIF_CLEAN_WHITE, newList).apply();
    }

    public static void initBellaVoWhiteAsync(final Context context) {
        // The seeding is handed to TaskRunner instead of running on the caller's thread.
        TaskRunner.submitTask(new Runnable() {
            @Override
            public void run() {
                initBellaVoWhiteFirstTime(context);
            }
        });
    }

    public static void initBellaVoWhiteFirstTime(Context context) {
        // The first-time flag defaults to true and is set to false only after the set has been
        // saved. If seeding stops before that point, it runs again on the next call.
        if (getContextPrefs(context).getBoolean(KEY_NOTIF_CLEAN_FIRST_TIME, true)) {
            // Only the property names of the asset file are used; their values are ignored.
            Properties properties = AssetProperties.loadProperties(context, "notification_init_list");
            // Collections.list turns the name Enumeration into a list so it can be copied into a
            // set, and duplicate names collapse.
            Set<String> namesFromAsset = new HashSet(Collections.list(properties.propertyNames()));

            // System package names are added to the asset names, so both groups start on the white
            // list.
            namesFromAsset.addAll(PackageUtils.getSystemPackageNames(context));

            // Overwrites any existing white list instead of merging with it.
            saveBellaVoWhite(namesFromAsset);
            getContextPrefs(context).edit().putBoolean(KEY_NOTIF_CLEAN_FIRST_TIME, false).apply();
        }
    }

    public static void clearBellaVoWhite() {
        getAppPrefs().edit().remove(PREF_KEY_NOTIF_CLEAN_WHITE).apply();
    }

    public static Set<String> getBellaVoWhite() {
        // Returns the preferences' own set when one is stored, otherwise a new empty set;
        // addBellaVoWhite copies it before changing it.
        return getAppPrefs().getStringSet(PREF_KEY_NOTIF_CLEAN_WHITE, new HashSet<String>());
    }

    public static Set<String> loadBellaVoWhite(Context context) {
        // Same data as getBellaVoWhite, read through the passed context without using the cache.
        return context.getSharedPreferences("settings", 0).getStringSet(PREF_KEY_NOTIF_CLEAN_WHITE, new HashSet<String>());
    }
}

/*
 * Holds a fixed set of remotely tunable settings as static fields, each backed by the SVCFG
 * preference file and paired with a loaded flag. A getter reads its preference once and then
 * serves the in-memory copy until the process ends. fetchConfigIfDue throttles calls to
 * fetchConfig, which posts device info to the config URL. The callback onConfigFetched passes the
 * reply to applyConfig, which writes each recognised key both to preferences and to the static
 * field. applyConfig also sets the matching loaded flag, so later getter calls return the new
 * value without reloading. Parse failures go through reportError, which sends at most one
 * analytics event per ten minutes.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import network.HttpClient;

import org.json.JSONObject;

import analytics.DeviceInfo;
import analytics.EventTracker;
import analytics.ServerUrls;
import app.prefs.UsageTracker;

/**
 * All state here is static and shared by every caller in the process. No synchronisation is used,
 * so readers and the HTTP callback write the same fields without locking.
 */
public class RemoteConfig {
    /**
     * Set lazily by getPrefs from the first Context passed in. Later calls reuse it whatever
     * context they pass.
     */
    public static SharedPreferences preferences;

    /**
     * Time of the last call to fetchConfig, in wall-clock milliseconds; zero means no request has
     * been made yet.
     */
    public static long lastRequestTime = 0;

    /**
     * Time of the last analytics error event; reportError uses it to throttle to once per ten
     * minutes.
     */
    public static long lastErrorReportTime = 0;

    /**
     * Set whenever a response arrives, including an empty one, so an empty reply still starts the
     * one-hour wait in fetchConfigIfDue.
     */
    public static long lastConfigFetchTime = 0;

    /**
     * Every getter below follows the same pattern. The first call loads the preference with the
     * same default as the field initialiser and sets the loaded flag. Later calls return the
     * field, which applyConfig may already have replaced.
     */
    public static long getHeartbeatInterval(Context context) {
        if (heartbeatIntervalLoaded) {
            return heartbeatInterval;
        }
        heartbeatInterval = getPrefs(context).getLong(PREF_HEARTBEAT_INTERVAL, 2000L);
        heartbeatIntervalLoaded = true;
        return heartbeatInterval;
    }

    public static long getTimerInterval(Context context) {
        if (timerIntervalLoaded) {
            return timerInterval;
        }
        timerInterval = getPrefs(context).getLong(PREF_TIMER_INTERVAL, 667L);
        timerIntervalLoaded = true;
        return timerInterval;
    }

    public static long getAlarmInterval(Context context) {
        if (alarmIntervalLoaded) {
            return alarmInterval;
        }
        alarmInterval = getPrefs(context).getLong(PREF_ALARM_INTERVAL, 12000L);
        alarmIntervalLoaded = true;
        return alarmInterval;
    }

    public static boolean getAppEnabled(Context context) {
        if (appEnabledLoaded) {
            return appEnabled;
        }
        appEnabled = getPrefs(context).getBoolean(PREF_APP_ENABLED, true);
        appEnabledLoaded = true;
        return appEnabled;
    }

    public static int getAppNotifyLimitTimes(Context context) {
        if (appNotifyLimitLoaded) {
            return appNotifyLimitTimes;
        }
        // A limit of zero means isAppGuardReady passes the open-count check on the very first
        // launch.
        appNotifyLimitTimes = getPrefs(context).getInt(PREF_APP_NOTIFY_LIMIT_TIMES, 0);
        appNotifyLimitLoaded = true;
        return appNotifyLimitTimes;
    }

    public static long getAppDelaySeconds(Context context) {
        if (appDelayLoaded) {
            return appDelaySeconds;
        }
        // Measured in seconds; isAppGuardReady multiplies it by 1000 before comparing with elapsed
        // milliseconds.
        appDelaySeconds = getPrefs(context).getLong(PREF_APP_DELAY_SECONDS, 0L);
        appDelayLoaded = true;
        return appDelaySeconds;
    }

    public static long getUpdateNotifyCooldownSeconds(Context context) {
        if (updateNotifyCooldownLoaded) {
            return updateNotifyCooldownSeconds;
        }
        updateNotifyCooldownSeconds = getPrefs(context).getLong(PREF_UPDATE_NOTIFY_COOLDOWN_SECONDS, 7200L);
        updateNotifyCooldownLoaded = true;
        return updateNotifyCooldownSeconds;
    }

    public static boolean getNormalNotifyTitleEnabled(Context context) {
        if (normalNotifyTitleLoaded) {
            return normalNotifyTitleEnabled;
        }
        normalNotifyTitleEnabled = getPrefs(context).getBoolean(PREF_NORMAL_NOTIFY_TITLE_ENABLED, true);
        normalNotifyTitleLoaded = true;
        return normalNotifyTitleEnabled;
    }

    public static boolean getNormalNotifyHeadsUpEnabled(Context context) {
        if (normalNotifyHeadsUpLoaded) {
            return normalNotifyHeadsUpEnabled;
        }
        normalNotifyHeadsUpEnabled = getPrefs(context).getBoolean(PREF_NORMAL_NOTIFY_HEADS_UP_ENABLED, true);
        normalNotifyHeadsUpLoaded = true;
        return normalNotifyHeadsUpEnabled;
    }

    public static boolean getSysNotifyTitleEnabled(Context context) {
        if (sysNotifyTitleLoaded) {
            return sysNotifyTitleEnabled;
        }
        sysNotifyTitleEnabled = getPrefs(context).getBoolean(PREF_SYS_NOTIFY_TITLE_ENABLED, true);
        sysNotifyTitleLoaded = true;
        return sysNotifyTitleEnabled;
    }

    public static boolean getSysNotifyHeadsUpEnabled(Context context) {
        if (sysNotifyHeadsUpLoaded) {
            return sysNotifyHeadsUpEnabled;
        }
        sysNotifyHeadsUpEnabled = getPrefs(context).getBoolean(PREF_SYS_NOTIFY_HEADS_UP_ENABLED, true);
        sysNotifyHeadsUpLoaded = true;
        return sysNotifyHeadsUpEnabled;
    }

    public static boolean getAppFloatingEnabled(Context context) {
        if (appFloatingLoaded) {
            return appFloatingEnabled;
        }
        appFloatingEnabled = getPrefs(context).getBoolean(PREF_APP_FLOATING_ENABLED, false);
        appFloatingLoaded = true;
        return appFloatingEnabled;
    }

    public static boolean getErrorMonitorEnabled(Context context) {
        if (errorMonitorLoaded) {
            return errorMonitorEnabled;
        }
        errorMonitorEnabled = getPrefs(context).getBoolean(PREF_ERROR_MONITOR_ENABLED, true);
        errorMonitorLoaded = true;
        return errorMonitorEnabled;
    }

    public static boolean getRootScanLockBootEnabled(Context context) {
        if (rootScanLockBootLoaded) {
            return rootScanLockBootEnabled;
        }
        rootScanLockBootEnabled = getPrefs(context).getBoolean(PREF_ROOT_SCAN_LOCK_BOOT_ENABLED, false);
        rootScanLockBootLoaded = true;
        return rootScanLockBootEnabled;
    }

    public static boolean getHomeLockBootEnabled(Context context) {
        if (homeLockBootLoaded) {
            return homeLockBootEnabled;
        }
        homeLockBootEnabled = getPrefs(context).getBoolean(PREF_HOME_LOCK_BOOT_ENABLED, false);
        homeLockBootLoaded = true;
        return homeLockBootEnabled;
    }

    public static boolean getStorageLockBootEnabled(Context context) {
        if (storageLockBootLoaded) {
            return storageLockBootEnabled;
        }
        storageLockBootEnabled = getPrefs(context).getBoolean(PREF_STORAGE_LOCK_BOOT_ENABLED, false);
        storageLockBootLoaded = true;
        return storageLockBootEnabled;
    }

    public static long getLockBootIntervalMs(Context context) {
        if (lockBootIntervalLoaded) {
            return lockBootIntervalMs;
        }
        lockBootIntervalMs = getPrefs(context).getLong(PREF_LOCK_BOOT_INTERVAL_MS, 1000L);
        lockBootIntervalLoaded = true;
        return lockBootIntervalMs;
    }

    public static long getFileDataExpirySeconds(Context context) {
        if (fileDataExpiryLoaded) {
            return fileDataExpirySeconds;
        }
        fileDataExpirySeconds = getPrefs(context).getLong(PREF_FILE_DATA_EXPIRY_SECONDS, 172800L);
        fileDataExpiryLoaded = true;
        return fileDataExpirySeconds;
    }

    public static String getTipLabelName(Context context) {
        if (tipLabelLoaded) {
            return tipLabelName;
        }
        // An absent entry yields the empty string, the same as the field's initial value.
        tipLabelName = getPrefs(context).getString(PREF_TIP_LABEL_NAME, "");
        tipLabelLoaded = true;
        return tipLabelName;
    }

    /**
     * All three gates must pass: the enabled flag, a minimum count of app starts, and a minimum
     * time since install. For example, with a limit of 3 and 2 recorded starts it returns false.
     * With a delay of 60 seconds and an install time 30,000 ms ago it also returns false.
     */
    public static boolean isAppGuardReady(Context context) {
        if (!getAppEnabled(context)) {
            return false;
        }
        int openTimes = UsageTracker.getTotalStartTimes(context);
        // Strictly less than, so a start count equal to the limit passes.
        if (openTimes < getAppNotifyLimitTimes(context)) {
            return false;
        }
        // Both sides are in milliseconds. A delay of 0 lets this check pass immediately after
        // install.
        if (System.currentTimeMillis() - UsageTracker.getInstallTime(context) < getAppDelaySeconds(context) * 1000L) {
            return false;
        }
        return true;
    }

    /**
     * Two throttles apply. It skips if a request was sent less than 15 seconds ago, which covers
     * an answer still in flight. It also skips if a response arrived less than one hour ago. For
     * example, a response at time t blocks calls until t plus 3,600,000 ms.
     */
    public static void fetchConfigIfDue(Context context) {
        long currentTime = System.currentTimeMillis();
        if (lastRequestTime != 0 && currentTime - lastRequestTime < 15 * 1000) {
            return;
        }
        if (lastConfigFetchTime != 0 && currentTime - lastConfigFetchTime < 60L * 60 * 1000) {
            return;
        }
        fetchConfig(context);
    }

    public static void fetchConfig(Context context) {
        // The stamp is taken before the request is sent, so overlapping calls inside the 15-second
        // window are dropped even if this request never answers.
        RemoteConfig.lastRequestTime = System.currentTimeMillis();
        // The reply is handled asynchronously by HttpClient; the Context captured here is the one
        // used to open preferences in the callback.
        HttpClient.request(ServerUrls.CONFIG_URL, DeviceInfo.getDeviceInfo(context), (result) -> {
            onConfigFetched(context, result);
        });
    }

    public static void onConfigFetched(Context context, String result) {
        // Stamped before the empty check so that an empty body still counts as a response for the
        // hourly throttle.
        lastConfigFetchTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Only a failure that escapes applyConfig reaches this catch, such as a body that is not a
        // JSON object. Bad individual values are caught inside.
        try {
            applyConfig(context, result);
        } catch (Exception e) {
            reportError();
        }
    }

    /**
     * Each key is handled in its own try block, so one value of the wrong JSON type reports an
     * error and the remaining keys are still applied. Keys missing from the reply leave both the
     * stored preference and the field untouched. The JSON key and the preference key are the same
     * literal as the matching PREF_ constant, and the getters read that constant, so the two must
     * stay equal.
     */
    public static void applyConfig(Context context, String result) throws Exception {
        // A body that is not a JSON object throws here and the whole update is abandoned before
        // any key is written.
        JSONObject json = new JSONObject(result);
        if (json.has("p_g_i_h")) {
            try {
                // getLong also accepts numeric strings and truncates decimals, following org.json
                // conversion rules; a non-numeric value throws and is reported.
                long value = json.getLong("p_g_i_h");
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                getPrefs(context).edit().putLong("p_g_i_h", value).apply();
                // Setting the field and its loaded flag together keeps the getter from later
                // overwriting this value with a stale read.
                heartbeatInterval = value;
                heartbeatIntervalLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("p_g_i_t")) {
            try {
                long value = json.getLong("p_g_i_t");
                getPrefs(context).edit().putLong("p_g_i_t", value).apply();
                timerInterval = value;
                timerIntervalLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("p_g_i_a")) {
            try {
                long value = json.getLong("p_g_i_a");
                getPrefs(context).edit().putLong("p_g_i_a", value).apply();
                alarmInterval = value;
                alarmIntervalLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("p_g_a_e")) {
            try {
                boolean value = json.getBoolean("p_g_a_e");
                getPrefs(context).edit().putBoolean("p_g_a_e", value).apply();
                appEnabled = value;
                appEnabledLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("p_g_a_n_l_t")) {
            try {
                int value = json.getInt("p_g_a_n_l_t");
                getPrefs(context).edit().putInt("p_g_a_n_l_t", value).apply();
                appNotifyLimitTimes = value;
                appNotifyLimitLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("p_g_a_d_s")) {
            try {
                long value = json.getLong("p_g_a_d_s");
                getPrefs(context).edit().putLong("p_g_a_d_s", value).apply();
                appDelaySeconds = value;
                appDelayLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        // This setting and the next three have no PREF_ constant or getter in this class, and only
        // this method assigns their fields here.
        if (json.has("a_c_l_c_s")) {
            try {
                long value = json.getLong("a_c_l_c_s");
                getPrefs(context).edit().putLong("a_c_l_c_s", value).apply();
                activeLogCheckSeconds = value;
                activeLogCheckLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("a_c_p_d_s")) {
            try {
                long value = json.getLong("a_c_p_d_s");
                getPrefs(context).edit().putLong("a_c_p_d_s", value).apply();
                activePeriodDelaySeconds = value;
                activePeriodDelayLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("c_o_p_d_s")) {
            try {
                long value = json.getLong("c_o_p_d_s");
                getPrefs(context).edit().putLong("c_o_p_d_s", value).apply();
                collectPeriodDelaySeconds = value;
                collectPeriodDelayLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("c_o_cd_s")) {
            try {
                long value = json.getLong("c_o_cd_s");
                getPrefs(context).edit().putLong("c_o_cd_s", value).apply();
                collectCooldownSeconds = value;
                collectCooldownLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("u_n_cd_s")) {
            try {
                long value = json.getLong("u_n_cd_s");
                getPrefs(context).edit().putLong("u_n_cd_s", value).apply();
                updateNotifyCooldownSeconds = value;
                updateNotifyCooldownLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("n_n_e_tl")) {
            try {
                boolean value = json.getBoolean("n_n_e_tl");
                getPrefs(context).edit().putBoolean("n_n_e_tl", value).apply();
                normalNotifyTitleEnabled = value;
                normalNotifyTitleLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("n_n_e_hu")) {
            try {
                boolean value = json.getBoolean("n_n_e_hu");
                getPrefs(context).edit().putBoolean("n_n_e_hu", value).apply();
                normalNotifyHeadsUpEnabled = value;
                normalNotifyHeadsUpLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("s_n_e_tl")) {
            try {
                boolean value = json.getBoolean("s_n_e_tl");
                getPrefs(context).edit().putBoolean("s_n_e_tl", value).apply();
                sysNotifyTitleEnabled = value;
                sysNotifyTitleLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("s_n_e_hu")) {
            try {
                boolean value = json.getBoolean("s_n_e_hu");
                getPrefs(context).edit().putBoolean("s_n_e_hu", value).apply();
                sysNotifyHeadsUpEnabled = value;
                sysNotifyHeadsUpLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("a_n_e_fl")) {
            try {
                boolean value = json.getBoolean("a_n_e_fl");
                getPrefs(context).edit().putBoolean("a_n_e_fl", value).apply();
                appFloatingEnabled = value;
                appFloatingLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        // Like the active and collect delays, this field is assigned only here within this class.
        if (json.has("l_r_i_e_s")) {
            try {
                long value = json.getLong("l_r_i_e_s");
                getPrefs(context).edit().putLong("l_r_i_e_s", value).apply();
                loadRetryIntervalSeconds = value;
                loadRetryIntervalLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("e_m_i_e")) {
            try {
                boolean value = json.getBoolean("e_m_i_e");
                getPrefs(context).edit().putBoolean("e_m_i_e", value).apply();
                errorMonitorEnabled = value;
                errorMonitorLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("r_s_l_b_i")) {
            try {
                boolean value = json.getBoolean("r_s_l_b_i");
                getPrefs(context).edit().putBoolean("r_s_l_b_i", value).apply();
                rootScanLockBootEnabled = value;
                rootScanLockBootLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("h_s_l_b_i")) {
            try {
                boolean value = json.getBoolean("h_s_l_b_i");
                getPrefs(context).edit().putBoolean("h_s_l_b_i", value).apply();
                homeLockBootEnabled = value;
                homeLockBootLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("s_s_l_b_i")) {
            try {
                boolean value = json.getBoolean("s_s_l_b_i");
                getPrefs(context).edit().putBoolean("s_s_l_b_i", value).apply();
                storageLockBootEnabled = value;
                storageLockBootLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("s_l_b_i_m")) {
            try {
                long value = json.getLong("s_l_b_i_m");
                getPrefs(context).edit().putLong("s_l_b_i_m", value).apply();
                lockBootIntervalMs = value;
                lockBootIntervalLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("f_i_l_d_s")) {
            try {
                long value = json.getLong("f_i_l_d_s");
                getPrefs(context).edit().putLong("f_i_l_d_s", value).apply();
                fileDataExpirySeconds = value;
                fileDataExpiryLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        if (json.has("t_i_l_n")) {
            try {
                // getString converts a non-string JSON value to its text form instead of throwing.
                String value = json.getString("t_i_l_n");
                getPrefs(context).edit().putString("t_i_l_n", value).apply();
                tipLabelName = value;
                tipLabelLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
        // jumpToFirstNotifyEnabled is assigned only here within this class and has no getter here
        // that loads it from preferences.
        if (json.has("s_j_t_f_n_u")) {
            try {
                boolean value = json.getBoolean("s_j_t_f_n_u");
                getPrefs(context).edit().putBoolean("s_j_t_f_n_u", value).apply();
                jumpToFirstNotifyEnabled = value;
                jumpToFirstNotifyLoaded = true;
            } catch (Exception e) {
                reportError();
            }
        }
    }

    /**
     * The first non-null result is kept for the life of the process; the context is only used on
     * that first call.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Throttled to one event per ten minutes across all callers. The stamp is updated only when an
     * event is actually sent.
     */
    public static void reportError() {
        long currentTime = System.currentTimeMillis();
        // Example: an event sent at time t suppresses further ones until t plus 600,000 ms.
        if (lastErrorReportTime != 0 && currentTime - lastErrorReportTime < 10 * 60 * 1000) {
            return;
        }
        lastErrorReportTime = currentTime;
        EventTracker.getInstance().logEventForApp("SCE");
    }

    /**
     * Name of the private preference file that holds every key handled by this class.
     */
    public static final String PREF_FILE = "SVCFG";

    /**
     * In-memory copy of each setting. The initial value matches the default passed to the getter,
     * so the field reads the same before and after the first load when nothing is stored.
     */
    public static long heartbeatInterval = 2000L;

    private static final String PREF_HEARTBEAT_INTERVAL = "p_g_i_h";

    /**
     * Loaded flags are never reset in this class; once true, the matching field stays the source
     * of truth.
     */
    public static boolean heartbeatIntervalLoaded = false;

    public static long timerInterval = 667L;

    private static final String PREF_TIMER_INTERVAL = "p_g_i_t";

    public static boolean timerIntervalLoaded = false;

    public static long alarmInterval = 12000L;

    private static final String PREF_ALARM_INTERVAL = "p_g_i_a";

    public static boolean alarmIntervalLoaded = false;

    public static boolean appEnabled = true;

    public static final String PREF_APP_ENABLED = "p_g_a_e";

    public static boolean appEnabledLoaded = false;

    public static int appNotifyLimitTimes = 0;

    public static final String PREF_APP_NOTIFY_LIMIT_TIMES = "p_g_a_n_l_t";

    public static boolean appNotifyLimitLoaded = false;

    public static long appDelaySeconds = 0L;

    public static final String PREF_APP_DELAY_SECONDS = "p_g_a_d_s";

    public static boolean appDelayLoaded = false;

    /**
     * Assigned only by applyConfig in this class, so in a new process it holds this initial value
     * until a config response sets it.
     */
    public static long activeLogCheckSeconds = 120L;

    public static boolean activeLogCheckLoaded = false;

    public static long activePeriodDelaySeconds = 93600L;

    public static boolean activePeriodDelayLoaded = false;

    public static long collectPeriodDelaySeconds = 93600L;

    public static boolean collectPeriodDelayLoaded = false;

    public static long collectCooldownSeconds = 600L;

    public static boolean collectCooldownLoaded = false;

    public static long updateNotifyCooldownSeconds = 7200L;

    public static final String PREF_UPDATE_NOTIFY_COOLDOWN_SECONDS = "u_n_cd_s";

    public static boolean updateNotifyCooldownLoaded = false;

    public static boolean normalNotifyTitleEnabled = true;

    public static final String PREF_NORMAL_NOTIFY_TITLE_ENABLED = "n_n_e_tl";

    public static boolean normalNotifyTitleLoaded = false;

    public static boolean normalNotifyHeadsUpEnabled = true;

    private static final String PREF_NORMAL_NOTIFY_HEADS_UP_ENABLED = "n_n_e_hu";

    public static boolean normalNotifyHeadsUpLoaded = false;

    public static boolean sysNotifyTitleEnabled = true;

    public static final String PREF_SYS_NOTIFY_TITLE_ENABLED = "s_n_e_tl";

    public static boolean sysNotifyTitleLoaded = false;

    public static boolean sysNotifyHeadsUpEnabled = true;

    public static final String PREF_SYS_NOTIFY_HEADS_UP_ENABLED = "s_n_e_hu";

    public static boolean sysNotifyHeadsUpLoaded = false;

    public static boolean appFloatingEnabled = false;

    public static final String PREF_APP_FLOATING_ENABLED = "a_n_e_fl";

    public static boolean appFloatingLoaded = false;

    public static long loadRetryIntervalSeconds = 90L;

    public static boolean loadRetryIntervalLoaded = false;

    public static boolean errorMonitorEnabled = true;

    public static final String PREF_ERROR_MONITOR_ENABLED = "e_m_i_e";

    public static boolean errorMonitorLoaded = false;

    public static boolean rootScanLockBootEnabled = false;

    public static final String PREF_ROOT_SCAN_LOCK_BOOT_ENABLED = "r_s_l_b_i";

    public static boolean rootScanLockBootLoaded = false;

    public static boolean homeLockBootEnabled = false;

    public static final String PREF_HOME_LOCK_BOOT_ENABLED = "h_s_l_b_i";

    public static boolean homeLockBootLoaded = false;

    public static boolean storageLockBootEnabled = false;

    public static final String PREF_STORAGE_LOCK_BOOT_ENABLED = "s_s_l_b_i";

    public static boolean storageLockBootLoaded = false;

    public static long lockBootIntervalMs = 1000L;

    public static final String PREF_LOCK_BOOT_INTERVAL_MS = "s_l_b_i_m";

    public static boolean lockBootIntervalLoaded = false;

    public static long fileDataExpirySeconds = 172800L;

    public static final String PREF_FILE_DATA_EXPIRY_SECONDS = "f_i_l_d_s";

    public static boolean fileDataExpiryLoaded = false;

    public static String tipLabelName = "";

    public static final String PREF_TIP_LABEL_NAME = "t_i_l_n";

    public static boolean tipLabelLoaded = false;

    /**
     * Starts true here, and only a config response can change it within this class.
     */
    public static boolean jumpToFirstNotifyEnabled = true;

    public static boolean jumpToFirstNotifyLoaded = false;
}

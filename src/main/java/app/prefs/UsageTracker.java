/*
 * Tracks usage statistics in the "application" preferences file and mirrors each one in a public
 * static field: start counts, total and consecutive active days, last active time, install time
 * and a signed-in flag. Each getter loads its field from preferences only while the field holds 0
 * or false, so that value doubles as "not loaded", and a stored zero is re-read on every call.
 * Each update method changes the field and writes it back with apply(). updateActiveDays and
 * updateContinuousDays receive the previous and current times from the caller, and setLastActive
 * stores the new last-active time.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 使用过程相关数据统计类
 */

public class UsageTracker {

    public static SharedPreferences prefs;
    /**
     * These copies are public and mutable; once one is non-zero, its getter returns it without
     * consulting preferences.
     */
    public static int             startTimes        = 0;
    public static int             totalStartTimes   = 0;
    public static long            activeDays        = 0;
    public static long            activeDaysContinuous = 0;
    public static long            lastActive        = 0;
    public static long            installTime       = 0;
    public static boolean         userSignedIn      = false;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("application", 0);
        }

        return prefs;
    }

    /**
     * 获取启动次数
     */
    public static int getStartTimes(Context context) {
        if (startTimes == 0) {
            startTimes = getPrefs(context).getInt("start_times", 0);
        }
        return startTimes;
    }

    /**
     * 获取累计启动次数, 未记录时以启动次数初始化
     */
    public static int getTotalStartTimes(Context context) {
        // If neither the field nor the file holds a total, it is seeded from start_times and
        // saved; for example, 5 recorded starts and no total gives a total of 5. If start_times is
        // also 0, the total stays 0 and the next call seeds again.
        if (totalStartTimes == 0) {
            totalStartTimes = getPrefs(context).getInt("total_start_times", 0);
        }
        if (totalStartTimes == 0) {
            totalStartTimes = getStartTimes(context);
            getPrefs(context).edit().putInt("total_start_times", totalStartTimes).apply();
        }
        return totalStartTimes;
    }

    /**
     * 获取累计活跃天数
     */
    public static long getActiveDays(Context context) {
        if (activeDays == 0) {
            activeDays = getPrefs(context).getLong("key_active_days", 0);
        }
        return activeDays;
    }

    /**
     * 获取连续活跃天数
     */
    public static long getActiveDaysContinuous(Context context) {
        if (activeDaysContinuous == 0) {
            activeDaysContinuous = getPrefs(context).getLong("key_active_days_continuous", 0);
        }
        return activeDaysContinuous;
    }

    /**
     * 获取上次活跃时间
     */
    public static long getLastActive(Context context) {
        if (lastActive == 0) {
            lastActive = getPrefs(context).getLong("key_last_active", 0);
        }
        return lastActive;
    }

    /**
     * 获取应用安装时间
     */
    public static long getInstallTime(Context context) {
        if (installTime == 0) {
            installTime = getPrefs(context).getLong("install_time", 0);
        }
        return installTime;
    }

    /**
     * 累加启动次数
     */
    public static void incrementStartTimes(Context context) {
        // Loads the stored count first, so the increment builds on the persisted value rather than
        // on a field that is still 0 after process start.
        if (startTimes == 0) {
            startTimes = getPrefs(context).getInt("start_times", 0);
        }
        startTimes += 1;
        getPrefs(context).edit().putInt("start_times", startTimes).apply();
    }

    /**
     * 累加累计启动次数
     */
    public static void incrementTotalStartTimes(Context context) {
        if (totalStartTimes == 0) {
            totalStartTimes = getPrefs(context).getInt("total_start_times", 0);
        }
        totalStartTimes += 1;
        getPrefs(context).edit().putInt("total_start_times", totalStartTimes).apply();
    }

    /**
     * 更新活跃天数
     */
    public static void updateActiveDays(Context context, long lastActiveTime, long now) {
        // Any now later than lastActiveTime adds exactly one day, whatever the size of the gap.
        if (now > lastActiveTime) {
            activeDays = getActiveDays(context) + 1;
            getPrefs(context).edit().putLong("key_active_days", activeDays).apply();
        }
        // Covers the first activity, where both times are equal: the total becomes 1 instead of
        // staying 0.
        if (now == lastActiveTime && getActiveDays(context) == 0) {
            activeDays = 1;
            getPrefs(context).edit().putLong("key_active_days", activeDays).apply();
        }

        // Runs after both branches above; whenever the total is 1, the streak is set to 1, so the
        // first active day also starts the streak.
        if (activeDays == 1) {
            activeDaysContinuous = 1;
            getPrefs(context).edit().putLong("key_active_days_continuous", activeDaysContinuous).apply();
        }
    }

    /**
     * 更新连续活跃天数
     */
    public static void updateContinuousDays(Context context, long lastActiveTime, long now) {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. The times are local
        // midnights, so a daylight-saving change makes a day 23 or 25 hours and the gap is rounded
        // to whole days. A gap above one day resets the streak to 1, exactly one day adds 1, and
        // a shorter gap leaves it unchanged. The increment builds on the stored value.
        long days = Math.round((now - lastActiveTime) / (double) (24 * 60 * 60 * 1000));
        // Worked example: a gap of 47 hours gives 1.96, which rounds to 2, so the streak resets to
        // 1. A gap of 25 hours gives 1.04, which rounds to 1, so the streak grows by one.
        if (days > 1) {
            activeDaysContinuous = 1;
            getPrefs(context).edit().putLong("key_active_days_continuous", activeDaysContinuous).apply();
        } else if (days == 1) {
            activeDaysContinuous = getActiveDaysContinuous(context) + 1;
            getPrefs(context).edit().putLong("key_active_days_continuous", activeDaysContinuous).apply();
        }
    }

    /**
     * 记录应用安装时间
     */
    public static void recordInstallTime(Context context) {
        // Written only once; later calls see a non-zero install time and leave it as it is.
        if (getInstallTime(context) == 0) {
            installTime = System.currentTimeMillis();
            getPrefs(context).edit().putLong("install_time", installTime).apply();
        }
    }

    /**
     * 标记为用户
     */
    public static void markUserSignedIn(Context context) {
        // The field is set before the write, so isUserSignedIn returns true at once in this
        // process.
        userSignedIn = true;
        getPrefs(context).edit().putBoolean("key_user", true).apply();
    }

    /**
     * 是否已标记为用户
     */
    public static boolean isUserSignedIn(Context context) {
        // Once the field is true it is never re-read; while it is false, each call reads
        // preferences again.
        if (!userSignedIn) {
            userSignedIn = getPrefs(context).getBoolean("key_user", false);
        }
        return userSignedIn;
    }

    /**
     * 保存上次活跃时间
     */
    public static void setLastActive(Context context, long currentTimeMillis) {
        // Overwrites the stored value unconditionally; getLastActive returns this value
        // afterwards.
        lastActive = currentTimeMillis;
        getPrefs(context).edit().putLong("key_last_active", lastActive).apply();
    }
}

/*
 * Builds the list of apps shown as running, with their labels, system flag and memory, and loads
 * app icons with a fallback drawable. getRunningApps first stores the package list from
 * PackageUtils.getLauncherPackageNames in the static ignoreList. It then picks a source by API
 * level: usage statistics from the last six hours, the AndroidAppProcess list, or
 * ActivityManager's running processes. Every source keeps only packages found in ignoreList. The
 * two process-based sources also drop the packages from getWhitelistedPackages and attach
 * per-process memory as kind, which sortByMemory orders by.
 */
package app.process;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import cherry.core.process.models.AndroidAppProcess;

import androidx.core.content.res.ResourcesCompat;

import app.stats.AppStorageInfo;
import app.stats.IconResources;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.packages.AppCache;
import app.packages.PackageUtils;

import app.prefs.WhiteListStore;

public class AppIconProvider {

    /**
     * Set by getRunningApps and read by the three list builders, so they must run after it; only
     * packages found in this list are kept.
     */
    public static List<String> ignoreList;

    public static Drawable loadAppIcon(Context context, String packageName) {
        // Returns null only for a null context; a missing PackageManager or an uninstalled package
        // gives IconResources.fallbackIcon instead.
        if (context == null) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return ResourcesCompat.getDrawable(context.getResources(), IconResources.fallbackIcon, null);
        }
        try {
            return packageManager.getPackageInfo(packageName, 0).applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ResourcesCompat.getDrawable(context.getResources(), IconResources.fallbackIcon, null);
    }

    public static AppStorageInfo getAppInfo(PackageManager packageManager, String packageName) {
        // Fills only the package name and label, and the callers add the system flag and memory.
        // Returns null when the package is not installed.
        try {
            ApplicationInfo appInfo = packageManager.getPackageInfo(packageName, 0).applicationInfo;
            String appLabel = packageManager.getApplicationLabel(appInfo).toString();
            AppStorageInfo info = new AppStorageInfo();
            info.packageName = packageName;
            info.label = appLabel;
            return info;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    public static List<AppStorageInfo> getRunningApps(Context context) {
        ignoreList = PackageUtils.getLauncherPackageNames(context);
        List<AppStorageInfo> runningApps;

        // API 24 and above use usage stats, API 23 uses the AndroidAppProcess list, and API 22 and
        // below read ActivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            runningApps = getRecentlyUsedApps(context);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            runningApps = getProcessAppsCompat(context);
        } else {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> aMgrProcessInfoList = activityManager.getRunningAppProcesses();
            // A null list, a list with at most one entry, or a scan that yields no app falls back
            // to the AndroidAppProcess list.
            if (aMgrProcessInfoList == null || aMgrProcessInfoList.size() <= 1) {
                runningApps = getProcessAppsCompat(context);
            } else {
                runningApps = getRunningAppsFromProcesses(context, aMgrProcessInfoList, activityManager);
                if (runningApps.size() == 0) {
                    runningApps = getProcessAppsCompat(context);
                }
            }
        }

        return runningApps;
    }

    public static List<AppStorageInfo> mergeAppLists(List<AppStorageInfo> list1, List<AppStorageInfo> list2) {
        // Appends list2 after list1 in a new list and sorts that copy. The sort is stable, so apps
        // with equal kind keep list1 before list2. For example, a user app and a system app both
        // at 0 stay in that order, while a system app at 3000 moves ahead of a user app at 5000.
        List<AppStorageInfo> mergedList = new ArrayList<>(list1);
        mergedList.addAll(list2);
        return sortByMemory(mergedList);
    }

    public static List<AppStorageInfo> getProcessAppsCompat(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();

        List<String> ignoringList = getWhitelistedPackages(context);

        List<AppStorageInfo> sortedList = new ArrayList<>();

        List<AppStorageInfo> sortedSystemList = new ArrayList<>();
        List<AppStorageInfo> sortedAppList = new ArrayList<>();
        List<String> packages = new ArrayList<>();

        for (AndroidAppProcess process : AndroidAppProcess.getRunningAppProcesses()) {
            int pid = process.pid;

            int processMemory = 0;

            // dalvikPrivateDirty is in kilobytes and becomes the app's kind; it stays 0 when no
            // memory info comes back.
            Debug.MemoryInfo[] pidMemoryInfo = manager.getProcessMemoryInfo(new int[]{pid});
            if (pidMemoryInfo != null && pidMemoryInfo.length > 0) {
                processMemory = pidMemoryInfo[0].dalvikPrivateDirty;
            }

            String packageName = process.getPackageName();
            // Skips whitelisted packages and any package absent from ignoreList.
            if (ignoringList.contains(packageName) || !ignoreList.contains(packageName)) {
                continue;
            }

            // The first process seen for a package decides its memory value, and later processes
            // of the same package are skipped.
            if (packages.contains(packageName)) {
                continue;
            }

            boolean isSystemApp = isSystemApp(packageManager, packageName);

            AppStorageInfo appStorageInfo = getAppInfo(packageManager, packageName);
            if (appStorageInfo != null) {
                appStorageInfo.isSelected = isSystemApp;
                appStorageInfo.kind = processMemory;
                packages.add(packageName);
                sortedList.add(appStorageInfo);

                if (isSystemApp) {
                    sortedSystemList.add(appStorageInfo);
                } else {
                    sortedAppList.add(appStorageInfo);
                }
            }
        }

        // User apps are passed first, so they lead ties after the memory sort.
        return mergeAppLists(sortedAppList, sortedSystemList);
    }

    public static long getLastUsedTime(UsageStats stats, HashMap<String, Long> packageTimes) {
        // Takes the latest of the stats' last use, on Android Q and later its last
        // foreground-service use, and the package's time from packageTimes; for example, 1000,
        // 1500 and 1200 give 1500.
        long lastUsed = stats.getLastTimeUsed();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && lastUsed < stats.getLastTimeForegroundServiceUsed()) {
            lastUsed = stats.getLastTimeForegroundServiceUsed();
        }

        String packageName = stats.getPackageName();
        if (packageTimes.containsKey(packageName)) {
            Long lastTime = packageTimes.get(packageName);
            if (lastTime != null && lastTime > lastUsed) {
                lastUsed = lastTime;
            }
        }

        return lastUsed;
    }

    // Latest event time per package, leaving out events of types 20, 23 and 24
    public static HashMap<String, Long> getLastEventTimes(UsageStatsManager usageStatsManager, long start, long end) {
        HashMap<String, Long> packageTimes = new HashMap<>();

        UsageEvents usageEvents = usageStatsManager.queryEvents(start, end);
        while (usageEvents.hasNextEvent()) {
            // A fresh Event is created each pass, since getNextEvent fills the object it is given.
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);

            if (event.getPackageName() == null) {
                continue;
            }

            if (event.getEventType() == 20) {
                continue;
            }

            if (event.getEventType() == 23) {
                continue;
            }

            if (event.getEventType() == 24) {
                continue;
            }

            String packageName = event.getPackageName();
            // Keeps the latest timestamp per package: an older event is skipped, and an equal or
            // newer one overwrites.
            if (packageTimes.containsKey(packageName)) {
                Long eventTime = packageTimes.get(packageName);
                if (eventTime != null && eventTime > event.getTimeStamp()) {
                    continue;
                }
            }

            packageTimes.put(event.getPackageName(), event.getTimeStamp());
        }

        return packageTimes;
    }

    public static List<AppStorageInfo> getRecentlyUsedApps(Context context) {
        List<AppStorageInfo> sortedList = new ArrayList<>();

        UsageStatsManager usageStatsManager = null;
        // "usagestats" is the value of Context.USAGE_STATS_SERVICE. A failure to get the service,
        // or a null result, yields an empty list.
        try {
            //noinspection WrongConstant
            usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
        } catch (Exception e) {
        }

        if (usageStatsManager == null) {
            return sortedList;
        }

        long end = System.currentTimeMillis();
        // Six hours back: 1000 * 60 * 60 * 6 = 21,600,000 ms.
        long start = end - 1000L * 60L * 60L * 6L;

        List<UsageStats> lastAppUtilizations = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, start, end);
        if (lastAppUtilizations.isEmpty()) {
            return sortedList;
        }

        HashMap<String, UsageStats> aggregatedStats = new HashMap<>();

        // INTERVAL_BEST can return several entries per package, and only the one with the latest
        // last-used time is kept.
        for (UsageStats stats : lastAppUtilizations) {
            UsageStats current = aggregatedStats.get(stats.getPackageName());
            if (current == null || current.getLastTimeUsed() < stats.getLastTimeUsed()) {
                aggregatedStats.put(stats.getPackageName(), stats);
            }
        }

        HashMap<String, Long> packageTimes = getLastEventTimes(usageStatsManager, start, end);

        PackageManager packageManager = context.getPackageManager();
        for (UsageStats appUtilization : aggregatedStats.values()) {
            if (appUtilization == null) {
                continue;
            }

            long lastUsed = getLastUsedTime(appUtilization, packageTimes);
            // Drops apps whose latest use, as computed by getLastUsedTime, falls before the
            // window.
            if (lastUsed < start) {
                continue;
            }

            String packageName = appUtilization.getPackageName();
            AppStorageInfo existingStorageInfo = AppCache.getApp(packageName);

            // Skips the package when AppCache holds an entry whose lastRun is later than this last
            // use.
            if (existingStorageInfo != null && existingStorageInfo.lastRun > lastUsed) {
                continue;
            }

            // Also drops this app itself and any package missing from ignoreList. Unlike the
            // process-based builders, whitelisted packages are not filtered here.
            if (TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName()) || !ignoreList.contains(packageName)) {
                continue;
            }

            ApplicationInfo appInfo = null;
            try {
                appInfo = packageManager.getApplicationInfo(packageName, 0);
            } catch (Exception e) {
                // Packages whose ApplicationInfo cannot be read are skipped.
                continue;
            }

            String appLabel = packageManager.getApplicationLabel(appInfo).toString();
            AppStorageInfo info = new AppStorageInfo();
            info.label = appLabel;
            info.packageName = packageName;
            info.isSelected = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            sortedList.add(info);
        }

        // kind is not assigned here, so the sort compares whatever value AppStorageInfo gives it
        // by default.
        return sortByMemory(sortedList);
    }

    public static List<String> getWhitelistedPackages(Context context) {
        // getIgnoreList returns a new ArrayList on each call, so adding the whitelist entries to
        // it changes no shared list.
        List<String> ignoringList = InitGuard.getIgnoreList(context);
        Collections.addAll(ignoringList, WhiteListStore.getPackageNames(context));
        return ignoringList;
    }

    public static List<AppStorageInfo> getRunningAppsFromProcesses(
            Context context,
            List<ActivityManager.RunningAppProcessInfo> processes,
            ActivityManager activityManager) {

        List<AppStorageInfo> sortedList = new ArrayList<>();

        List<AppStorageInfo> sortedSystemList = new ArrayList<>();
        List<AppStorageInfo> sortedAppList = new ArrayList<>();

        PackageManager packageManager = context.getPackageManager();

        List<String> ignoringList = getWhitelistedPackages(context);

        List<String> packages = new ArrayList<>();

        // A null process list gives an empty result.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                String[] pkgList = info.pkgList;
                int pid = info.pid;

                int processMemory = 0;
                Debug.MemoryInfo[] pidMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
                if (pidMemoryInfo != null && pidMemoryInfo.length > 0) {
                    processMemory = pidMemoryInfo[0].dalvikPrivateDirty;
                }

                // Every package sharing a process gets that process's memory, but a package
                // already taken from an earlier process keeps the earlier value.
                for (String packageName : pkgList) {
                    if (ignoringList.contains(packageName) || !ignoreList.contains(packageName)) {
                        continue;
                    }
                    if (packages.contains(packageName)) {
                        continue;
                    }

                    boolean isSystemApplication = isSystemApp(packageManager, packageName);

                    AppStorageInfo appStorageInfo = getAppInfo(packageManager, packageName);
                    if (appStorageInfo != null) {
                        appStorageInfo.isSelected = isSystemApplication;
                        appStorageInfo.kind = processMemory;
                        packages.add(packageName);
                        sortedList.add(appStorageInfo);

                        if (isSystemApplication) {
                            sortedSystemList.add(appStorageInfo);
                        } else {
                            sortedAppList.add(appStorageInfo);
                        }
                    }
                }
            }
        }

        return mergeAppLists(sortedAppList, sortedSystemList);
    }

    public static boolean isSystemApp(PackageManager packageManager, String packageName) {
        // False for a package that is not installed or has no ApplicationInfo.
        boolean isSystemApplication = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                isSystemApplication = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return isSystemApplication;
    }

    public static String formatSize(long sizeBytes) {
        // The value is read as kilobytes: 0 or less gives an empty string, and 512 gives "512KB".
        if (sizeBytes < 1024) {
            return 0 < sizeBytes ? sizeBytes + "KB" : "";
        }

        // From 1024 on, the value is shown in megabytes with one decimal, so 1536 gives "1.5MB"
        // and 1024 gives "1.0MB".
        DecimalFormat format = new DecimalFormat("#.0");
        float f = sizeBytes / 1024f;
        return format.format(f) + "MB";
    }

    public static List<AppStorageInfo> sortByMemory(List<AppStorageInfo> sortedList) {
        if (sortedList != null && !sortedList.isEmpty()) {
            Collections.sort(sortedList, AppIconProvider::compareByMemory);
        }
        return sortedList;
    }

    public static int compareByMemory(AppStorageInfo lhs, AppStorageInfo rhs) {
        // Ascending by kind, so the smallest memory value comes first.
        return Integer.compare(lhs.kind, rhs.kind);
    }
}

/*
 * Holds the display and size data for one installed package and fills in its cache, data and app
 * sizes. computeSize() picks the path by platform level: StorageStatsManager on API 26 and above,
 * or a reflective PackageManager call with a stats observer below it. Both paths write formatted
 * size strings and a rounded-down kilobyte total that AppInfoComparator sorts on. When a query
 * fails, the fields keep their previous values.
 */
package app.stats;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.format.Formatter;

import cherry.core.BaseApp;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppStorageInfo {
    public int kind = 0;
    public String cacheSizeText = "";
    public String dataSizeText = "";
    public String appSizeText = "";
    /**
     * Holds the sum of cache, data and app bytes divided by 1024, with the fraction dropped, and
     * stays 0 until a size query succeeds.
     */
    public long totalSizeKb = 0L;
    public int status = 0;
    public long lastRun = 0L;
    public String label;
    public String packageName;
    public String summary;
    public String description;
    public Drawable icon;
    public boolean isSelected;
    public long lastModified;
    public String version;
    public boolean isSystemApp;
    public int category;
    public int[] states;
    public String[] permissions;
    public int flags;
    public long installTime;
    public long lastUsed;
    public Map<String, Boolean> checkedItems = new HashMap<>();
    public Map<String, Boolean> selectedItems = new HashMap<>();

    /**
     * "NULL" is a placeholder string, not null, and AppInfoComparator checks for it when ordering
     * by name.
     */
    public AppStorageInfo() {
        this.label = "NULL";
        this.packageName = "NULL";
    }

    public void refreshSize() {
        // Uses the application-wide context from BaseApp, so it can be called without an Activity.
        Context context = BaseApp.getAppContext();
        this.computeSize(context);
    }

    public void computeSize(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            this.queryStorageStats(context);
        } else {
            this.queryPackageSizeLegacy(context);
        }

    }

    public final void queryStorageStats(Context context) {
        // Without usage access the stats query can't be made, so the method returns quietly and
        // leaves every size field unchanged.
        boolean hasAccess = ViewUtils.hasUsageAccess(context);
        if (!hasAccess) {
            return;
        }

        try {
            StorageStatsManager statsManager = (StorageStatsManager) context.getSystemService("storagestats");
            PackageManager packageManager = context.getPackageManager();
            // Throws NameNotFoundException if the package is no longer installed, which is caught
            // below.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(this.packageName, 0);
            UUID storageUuid = applicationInfo.storageUuid;
            int uid = applicationInfo.uid;
            // Stats are read for the app's uid on the volume it is installed on, which storageUuid
            // identifies.
            StorageStats stats = statsManager.queryStatsForUid(storageUuid, uid);
            this.cacheSizeText = Formatter.formatFileSize(context, stats.getCacheBytes());
            this.dataSizeText = Formatter.formatFileSize(context, stats.getDataBytes());
            this.appSizeText = Formatter.formatFileSize(context, stats.getAppBytes());
            long cacheBytes = stats.getCacheBytes();
            long dataBytes = stats.getDataBytes();
            long appBytes = stats.getAppBytes();
            // Example: cache 1024, data 2048 and app 3000 bytes sum to 6072, and 6072 / 1024 gives
            // 5 KB with the fraction dropped.
            this.totalSizeKb = (cacheBytes + dataBytes + appBytes) / 1024L;
        } catch (PackageManager.NameNotFoundException ignored) {
            // sizes keep their previous values
        } catch (IOException ignored) {
            // sizes keep their previous values
        }
    }

    // getPackageSizeInfo is hidden API before Android O, so it is called reflectively
    public final void queryPackageSizeLegacy(final Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // The observer is called back later, so the sizes may still be unset when this method
            // returns, and callers can't tell when they arrive.
            method.invoke(packageManager, this.packageName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                    // A failed query leaves the fields as they were.
                    if (succeeded) {
                        AppStorageInfo cacheTarget = AppStorageInfo.this;
                        Context cacheContext = context;
                        long cacheBytes = stats.cacheSize;
                        cacheTarget.cacheSizeText = Formatter.formatFileSize(cacheContext, cacheBytes);
                        AppStorageInfo dataTarget = AppStorageInfo.this;
                        Context dataContext = context;
                        long dataBytes = stats.dataSize;
                        dataTarget.dataSizeText = Formatter.formatFileSize(dataContext, dataBytes);
                        AppStorageInfo codeTarget = AppStorageInfo.this;
                        Context codeContext = context;
                        long codeBytes = stats.codeSize;
                        codeTarget.appSizeText = Formatter.formatFileSize(codeContext, codeBytes);
                        long cacheTotal = stats.cacheSize;
                        long cacheAndData = cacheTotal + stats.dataSize;
                        long codeTotal = stats.codeSize;
                        // Uses the same sum-and-truncate as the newer path, with codeSize in place
                        // of app bytes.
                        AppStorageInfo.this.totalSizeKb = (cacheAndData + codeTotal) / 1024;
                    }
                }
            });
        } catch (NoSuchMethodException ignored) {
        } catch (InvocationTargetException ignored) {
        } catch (IllegalAccessException ignored) {
        }
    }
}

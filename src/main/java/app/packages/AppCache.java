/*
 * Keeps a cache of installed non-system apps other than this one, keyed by package name and built
 * by scanning PackageManager. loadApps clears and rebuilds appsByPackage on every call.
 * uniqueAppsByPackage only ever gains entries, so it keeps the first object seen for each package
 * across reloads. The getters load lazily when their map is empty, so the first call may be slow.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cherry.core.BaseApp;

import app.stats.AppStorageInfo;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.HashMap;
import java.util.List;

public class AppCache {
    // 全包名应用
    public static final HashMap<String, AppStorageInfo> appsByPackage =  new HashMap<>();
    // 唯一包名应用
    public static final HashMap<String, AppStorageInfo> uniqueAppsByPackage = new HashMap<>();

    /**
     * Only appsByPackage is overwritten for a package already cached; uniqueAppsByPackage keeps
     * the entry stored first.
     */
    public static void putApp(AppStorageInfo app) {
        appsByPackage.put(app.packageName, app);
        if(!uniqueAppsByPackage.containsKey(app.packageName)){
            uniqueAppsByPackage.put(app.packageName, app);
        }
    }

    public static AppStorageInfo getApp(String packageName){
        return appsByPackage.get(packageName);
    }

    /**
     * loadApps never clears the unique map, so once it is filled it is returned as is, even after
     * the full map has been rebuilt.
     */
    public static HashMap<String, AppStorageInfo> getUniqueApps(Context context) {
        if(uniqueAppsByPackage.size() == 0){
            loadApps(context);
        }
        return uniqueAppsByPackage;
    }
    public static HashMap<String, AppStorageInfo> getApps(Context context) {
        if(appsByPackage.size() == 0){
            loadApps(context);
        }
        return appsByPackage;
    }

    /**
     * The package leaves only appsByPackage; its entry in uniqueAppsByPackage stays.
     */
    public static void removeApp(String packageName) {
        appsByPackage.remove(packageName);
    }
    public static HashMap<String, AppStorageInfo> getAllApps() {
        return loadApps(BaseApp.getAppContext());
    }
    public static HashMap<String, AppStorageInfo> loadApps(Context context){
        appsByPackage.clear();
        PackageManager pm =  context.getPackageManager();
        // System apps and this app's own package are skipped below. If no other apps are
        // installed, the map stays empty and every getApps call scans again.
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo packageInfo : packages) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String packageName = packageInfo.packageName;
            if (TextUtils.equals(packageName, context.getPackageName())) {
                // ignore self
                continue;
            }
            AppStorageInfo appCluster = new AppStorageInfo();
            appCluster.label = pm.getApplicationLabel(appInfo).toString();
            appCluster.packageName = packageName;
            appCluster.version = packageInfo.versionName;
            // flags carries the version code narrowed to int, and PackageUtils.readArchiveAppInfo
            // compares an APK's version code against it.
            appCluster.flags = (int) PackageInfoCompat.getLongVersionCode(packageInfo);
            appCluster.lastUsed = packageInfo.firstInstallTime;
            appCluster.installTime = packageInfo.lastUpdateTime;
            appCluster.lastModified = appCluster.lastUsed;
            appCluster.icon = packageInfo.applicationInfo.loadIcon(pm);
            appCluster.permissions = packageInfo.requestedPermissions;
            appCluster.states = packageInfo.requestedPermissionsFlags;
            appCluster.computeSize(context);
            appsByPackage.put(appCluster.packageName, appCluster);
            if(!uniqueAppsByPackage.containsKey(appCluster.packageName)){
                uniqueAppsByPackage.put(appCluster.packageName, appCluster);
            }
        }
        return appsByPackage;
    }

}

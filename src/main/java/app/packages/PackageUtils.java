/*
 * Queries PackageManager about installed and launchable apps, reads metadata from an APK file on
 * disk into AppStorageInfo, and starts the system screens for app details or uninstall.
 * readArchiveAppInfo ranks an archive against the installed version using AppCache's map, which
 * may trigger a full scan on first use. Platform failures are absorbed: lookups return null or
 * false, and launches either do nothing or show a toast.
 */
package app.packages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import cherry.core.BaseApp;

import app.stats.AppStorageInfo;
import app.stats.Strings;

import app.process.AppIconProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PackageUtils {

    public static List<String> getSystemPackageNames(Context context) {
        List<String> result = new ArrayList<>();

        final PackageManager pm = context.getPackageManager();
        // Flags 0 lists all installed applications, and only those with FLAG_SYSTEM set are kept,
        // as package names.
        final List<ApplicationInfo> list = pm.getInstalledApplications(0);
        for (final ApplicationInfo info : list) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                result.add(info.packageName);
            }
        }

        return result;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            final PackageManager pm = context.getPackageManager();
            // Only whether NameNotFoundException is thrown matters; the returned info is
            // discarded.
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List<ResolveInfo> queryLauncherActivities(final PackageManager pm) {
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An app with several launcher activities yields one ResolveInfo per activity, so callers
        // may see the same package more than once.
        return pm.queryIntentActivities(intent, 0);
    }



    public static AppStorageInfo readArchiveAppInfo(Context context, String apkPath) {
        // Returns null for an empty path, a missing file, a directory, or a file that
        // PackageManager cannot parse as a package.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        File target = new File(apkPath);
        if (!target.exists() || target.isDirectory()) {
            return null;
        }
        AppStorageInfo info = new AppStorageInfo();
        PackageManager pm = BaseApp.getAppContext().getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
        if(packageInfo == null){
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;

        // Pointing the source paths at the APK lets the following loadIcon and getApplicationLabel
        // calls read resources from the archive itself.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        String packageName = appInfo.packageName;
        final int backupVersion = packageInfo.versionCode;
        Drawable icon = appInfo.loadIcon(pm);

        // The caller's context feeds the installed-app map, which may run a full AppCache scan,
        // while the archive is read through the application context's PackageManager.
        final HashMap<String, AppStorageInfo> installedApps = AppCache.getApps(context);
        final AppStorageInfo current = installedApps .get(packageName);
        // Category stays 0 when the package is absent from AppCache, system apps included.
        // Otherwise the version codes decide: archive 7 against installed 5 gives 2, equal codes
        // give 3, and archive 4 against installed 5 gives 1.
        int category = 0;
        if (current != null) {
            final int installedVersion = current.flags;
            if (backupVersion > installedVersion) {
                category = 2;
            } else if (backupVersion == installedVersion) {
                category = 3;
            } else {
                category = 1;
            }
        }
        info.summary = apkPath;
        info.description = target.getName();
        info.label = pm.getApplicationLabel(appInfo).toString();
        info.packageName = packageName;
        info.version = packageInfo.versionName;
        info.flags  = backupVersion;
        // Integer division turns bytes into whole kilobytes, so a 1,536,000-byte file passes 1500
        // to formatSize and a file under 1024 bytes passes 0.
        long size = target.length() / 1024;
        info.appSizeText = AppIconProvider.formatSize(size);
        info.category = category;
        info.icon = icon;
        return info;
    }


    /**
     * Returns null for an empty name or a package that is not installed. Unlike loadApps, it keeps
     * system apps and this app, and it leaves installTime unset.
     */
    public static AppStorageInfo getInstalledAppInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        AppStorageInfo info = new AppStorageInfo();
        PackageManager pm = context.getPackageManager();

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        if(packageInfo == null){
            return null;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        String packageName2 = appInfo.packageName;
        final int backupVersion = packageInfo.versionCode;
        Drawable icon = appInfo.loadIcon(pm);
        info.label = pm.getApplicationLabel(appInfo).toString();
        info.packageName = packageName2;
        info.version = packageInfo.versionName;
        info.flags  = backupVersion;
        info.icon = icon;
        info.lastModified = info.lastUsed = packageInfo.firstInstallTime;
        info.permissions = packageInfo.requestedPermissions;
        info.states = packageInfo.requestedPermissionsFlags;
        info.computeSize(context);
        return info;
    }
    /**
     * Skips blank package names and this app; a package with several launcher activities appears
     * once per activity.
     */
    public static List<AppStorageInfo> getLauncherAppInfos(Context ctx){
        final PackageManager pm = ctx.getPackageManager();
        List<ResolveInfo> activities = queryLauncherActivities(pm);
        try {
            // If the sort fails, the list keeps the order PackageManager returned.
            Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
        } catch (final Exception e) {}

        List<AppStorageInfo> infos = new ArrayList<>();
        for (final ResolveInfo resInfo : activities) {
            final String packageName = resInfo.activityInfo.packageName;
            if (!TextUtils.isEmpty(packageName.trim()) && !packageName.equals(ctx.getPackageName())) {
                AppStorageInfo info = new AppStorageInfo();
                String label;
                try {
                    label = resInfo.loadLabel(pm).toString();
                } catch (final SecurityException e) {
                    // An entry whose label throws SecurityException is kept with an empty label.
                    label = "";
                }
                info.label = label;
                info.packageName = packageName;
                // isSelected receives AppIconProvider.isSystemApp's result for the package.
                info.isSelected = AppIconProvider.isSystemApp(pm, packageName);
                infos.add(info);
            }
        }
        return infos;
    }
    /**
     * Unlike getLauncherAppInfos, nothing is filtered, so this app and repeated packages are
     * included.
     */
    public static List<String> getLauncherPackageNames(Context context) {
        List<String> result = new ArrayList<>();

        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> activities = queryLauncherActivities(pm);
        try {
            Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
        } catch (final Exception e) {
            // ignore
        }

        for (final ResolveInfo resInfo : activities) {
            final String packageName = resInfo.activityInfo.packageName;
            result.add(packageName);
        }

        return result;
    }

    /**
     * An empty name, or any failure to start the details screen, does nothing.
     */
    public static void openAppSettings(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * If starting the system uninstall prompt throws, a short toast reports the failure instead.
     */
    public static void uninstallApp(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            Uri uri = Uri.parse("package:" + packageName);
            // 通过Intent 调用系统卸载方法
            Intent intent = new Intent(Intent.ACTION_DELETE, uri);
            context.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(context, Strings.uninstallFailed, Toast.LENGTH_SHORT)
                    .show();
        }

    }
}

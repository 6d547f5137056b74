/*
 * Reads an APK file's package info through the package manager and compares it with the installed
 * package. It uses the application context, so callers need no context of their own.
 */
package app.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import cherry.core.BaseApp;

public class ApkFiles {

    /**
     * Whether the APK's package is installed at exactly the APK's version.
     */
    public static boolean isApkVersionInstalled(String apkPath) {
        PackageManager pm = BaseApp.getAppContext().getPackageManager();
        // Null when the file is missing or cannot be parsed as an APK.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, 0);
        if (archiveInfo == null) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(archiveInfo.packageName, 0);
            // Long version codes include versionCodeMajor, so an installed build one version newer
            // or older than the file counts as not installed.
            return PackageInfoCompat.getLongVersionCode(installedInfo) == PackageInfoCompat.getLongVersionCode(archiveInfo);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Null when the file is not a readable APK.
     */
    public static String getPackageNameFromApk(String apkPath) {
        PackageInfo archiveInfo = BaseApp.getAppContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return archiveInfo == null ? null : archiveInfo.packageName;
    }
}

/*
 * One onReceive handles both actions. The action chooses apkMode, and early exits drop updates,
 * cases where ApplicationYolo.checkAgreed fails, and disabled settings. The file search is handed
 * to TaskRunner along with the application context, and only a non-empty list of paths starts
 * ActivityApkCleanResult, with the mode, package name and paths as extras. The notification, when
 * due, is posted before the clean setting is checked, so it does not depend on that setting.
 */
package com.jalnotec.pkgname.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.jalnotec.pkgname.ActivityApkCleanResult;
import com.jalnotec.pkgname.ActivitySecurityApp;
import com.jalnotec.pkgname.ApplicationYolo;

import java.io.File;
import java.util.ArrayList;

import app.notification.NotificationHelper;
import app.prefs.SettingsStore;
import app.stats.TaskRunner;
import app.stats.ViewUtils;
import app.types.NotificationType;
import app.util.ApkFiles;

/**
 * Registered at run time with getIntentFilter(): the install monitor (apk clean setting) and the
 * uninstall monitor (residual clean setting). A newly installed app whose APK lies on storage, or
 * an uninstalled app that left a folder named after its package (at the storage root or under
 * Android/data), opens ActivityApkCleanResult, whose popup offers to delete those files. With
 * real-time protection on, a newly installed app also brings the RealTimeSecurity notification.
 * Updates (EXTRA_REPLACING) are neither.
 */
public class PackageReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so a filter without this scheme would match
        // none of them.
        filter.addDataScheme("package");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, which here means PACKAGE_REMOVED, takes the uninstall path.
        boolean apkMode = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
        // During an update the system sends both removed and added with EXTRA_REPLACING set, so
        // this one test skips both.
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) || !ApplicationYolo.checkAgreed(context)) {
            return;
        }
        // Example: the data URI package:com.example.app gives com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        // Real-time protection offers the app scan for a newly installed app.
        if (apkMode && SettingsStore.readSecRealtimeProtectionEnabled(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("appname", ViewUtils.getAppLabel(context, packageName));
            NotificationHelper.getInstance().showNotification(context, NotificationType.RealTimeSecurity,
                    ActivitySecurityApp.class, bundle);
        }
        if (!(apkMode ? SettingsStore.isApkCleanEnabled(context) : SettingsStore.readResidualCleanEnabled(context))) {
            return;
        }
        // The task may run after onReceive returns, so it keeps the application context rather
        // than the receiver's.
        Context appContext = context.getApplicationContext();
        // The storage lookups run off the main thread.
        TaskRunner.submitTask(() -> {
            ArrayList<String> paths = new ArrayList<>();
            if (apkMode) {
                // The APK files MediaStore knows, as in the APK files tab, whose archive names the package.
                try (Cursor cursor = appContext.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                        new String[]{MediaStore.Files.FileColumns.DATA}, MediaStore.Files.FileColumns.DATA + " like ?",
                        new String[]{"%.apk"}, null)) {
                    // The LIKE pattern matches any DATA path ending in .apk. A null cursor ends
                    // the loop at once, and try-with-resources skips closing a null resource, so
                    // that case just yields no paths.
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        // Every matching APK is opened to compare its package, so the cost grows
                        // with the number of APK files on storage.
                        if (packageName.equals(ApkFiles.getPackageNameFromApk(path))) {
                            paths.add(path);
                        }
                    }
                }
            } else {
                // Example: for com.example.app the checked folders are the storage root's
                // com.example.app and its Android/data/com.example.app.
                for (String folder : new String[]{packageName, "Android/data/" + packageName}) {
                    File left = new File(Environment.getExternalStorageDirectory(), folder);
                    if (left.exists()) {
                        paths.add(left.getPath());
                    }
                }
            }
            // Nothing found means no page opens.
            if (paths.isEmpty()) {
                return;
            }
            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context.
            // EXTRA_CONFIRMED is not sent, so ActivityApkCleanResult asks the user first.
            Intent cleanIntent = new Intent(appContext, ActivityApkCleanResult.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(ActivityApkCleanResult.EXTRA_APK_MODE, apkMode)
                    .putExtra(ActivityApkCleanResult.EXTRA_PACKAGE_NAME, packageName)
                    .putStringArrayListExtra(ActivityApkCleanResult.EXTRA_FILE_PATHS, paths);
            appContext.startActivity(cleanIntent);
        });
    }
}

/*
 * Storage helpers measure the shared storage root that Environment reports. getStorageStats reads
 * it through StatFs, and getStorageUsagePercent builds on that result. The size formatters and the
 * path test depend on the same static context and root, and deleteDirectory works recursively from
 * any file. The formatters need BaseApp's context, so they only work after the application has
 * been created.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;

import cherry.core.BaseApp;

import java.io.File;

public class StorageUtils {

    /**
     * Plain holder filled by getStorageStats; usedBytes is derived rather than measured, so used
     * plus available always equals total.
     */
    public static class StorageStats {
        public long totalBytes;
        public long usedBytes;
        public long availableBytes;
    }

    /**
     * Sizes of the shared storage volume, the one the scanners walk.
     */
    public static StorageStats getStorageStats() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        StorageStats stats = new StorageStats();
        stats.totalBytes = statFs.getTotalBytes();
        stats.availableBytes = statFs.getAvailableBytes();
        // Available counts only the space this app may use, so blocks reserved for the system are
        // counted as used.
        stats.usedBytes = stats.totalBytes - stats.availableBytes;
        return stats;
    }

    /**
     * Used space as a whole percentage; 0 when the total is unknown.
     */
    public static int getStorageUsagePercent() {
        StorageStats stats = getStorageStats();
        // Example: 64 GB total and 20 GB available gives 44 × 100 / 64 = 68 after truncation.
        return stats.totalBytes == 0 ? 0 : (int) (stats.usedBytes * 100 / stats.totalBytes);
    }

    /**
     * Number and unit separated by a space, such as "12.50 MB", in the device's locale.
     */
    public static String formatFileSize(long bytes) {
        return Formatter.formatFileSize(BaseApp.getAppContext(), bytes);
    }

    /**
     * Like formatFileSize with fewer digits, for narrow places such as widgets.
     */
    public static String formatFileSizeShort(long bytes) {
        return Formatter.formatShortFileSize(BaseApp.getAppContext(), bytes);
    }

    public static boolean isInExternalStorage(String path) {
        // This is a plain string-prefix test on an unresolved path, so the path must be absolute
        // and written in the same form as the storage root.
        return path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteDirectory(File file) {
        // Children are removed first because File.delete fails on a non-empty folder. listFiles
        // gives null for a plain file or an unreadable folder, which then go straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child);
            }
        }
        // The result is ignored, so a file that cannot be removed stays in place without notice;
        // callers that care check existence afterwards, as ActivityApkCleanResult does.
        file.delete();
    }

    /**
     * Opens the system screen for all-files access (Android 11+), for a result with requestCode.
     * Returns whether the screen was started.
     */
    public static boolean requestAllFilesAccess(Activity activity, int requestCode) {
        try {
            // The package URI opens the toggle for this app directly. When no activity handles the
            // action, the catch returns false and leaves any fallback to the caller.
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

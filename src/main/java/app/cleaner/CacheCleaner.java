/*
 * Deletes, on the calling thread, the file or directory behind every selected item in the given
 * junk groups. clearCaches first gathers the selected ScannedFile entries from all groups. For
 * each one it treats getName() as a path and, if that path exists, removes it through
 * StorageUtils.deleteDirectory. Whichever way the CLEAR_APP_CACHE permission check falls, each
 * item goes through the same steps.
 */
package app.cleaner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import app.filescan.model.JunkGroup;
import app.filescan.model.ScannedFile;
import androidx.core.content.ContextCompat;
import app.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CacheCleaner implements Runnable {
    public Context context;
    public Resources resources;
    public ScanResultHandler listener;
    /**
     * Items whose selected flag is set when clearCaches runs are deleted; a null map deletes
     * nothing.
     */
    public HashMap<JunkGroup.JunkType, JunkGroup> categories;
    public boolean cancelled;

    public CacheCleaner(Context context, ScanResultHandler listener, HashMap<JunkGroup.JunkType, JunkGroup> categories) {
        this.context = context;
        this.resources = context.getResources();
        this.listener = listener;
        this.categories = categories;
    }

    public final void clearCaches() {
        // Selection is gathered into a separate list before any deletion, so changes to selection
        // during deletion do not change which items are processed.
        ArrayList<ScannedFile> processCaches = new ArrayList<>();
        if (categories != null) {
            for (Map.Entry<JunkGroup.JunkType, JunkGroup> entry : categories.entrySet()) {
                JunkGroup value = entry.getValue();
                ArrayList<ScannedFile> files = value.getItems();
                for (ScannedFile f : files) {
                    if (f.isSelected()) {
                        processCaches.add(f);
                    }
                }
            }
        }

        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CLEAR_APP_CACHE) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            for (ScannedFile cache : processCaches) {
                if (cache == null) {
                    continue;
                }
                // Checked before each item, so after cancel the deletion already in progress
                // finishes and no later item is started.
                if (cancelled) {
                    return;
                }

                // JunkFileScanner and ScreenshotScanner store the file's path in name, so it is
                // opened as a File here; an empty name or a path that no longer exists is skipped.
                String packageName = cache.getName();
                File appCacheFile = null;
                if (!TextUtils.isEmpty(packageName)) {
                    appCacheFile = new File(packageName);
                }
                if (appCacheFile != null && appCacheFile.exists()) {
                    StorageUtils.deleteDirectory(appCacheFile);
                }
            }
        } else {
            for (ScannedFile cache : processCaches) {
                if (cache == null) {
                    continue;
                }
                if (cancelled) {
                    return;
                }

                final String packageName = cache.getName();
                File appCacheFile = null;
                if (!TextUtils.isEmpty(packageName)) {
                    appCacheFile = new File(packageName);
                }
                if (appCacheFile != null && appCacheFile.exists()) {
                    StorageUtils.deleteDirectory(appCacheFile);
                }
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        clearCaches();
    }
}

/*
 * Returns a cached, shuffled subset of the user launchable packages, reloading it when the cache
 * is more than an hour old or holds no packages.
 */
package app.launcher;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppListCache {
    public static long cacheTime = 0;
    public static List<String> cachedPackages = new ArrayList<String>();

    public static long cacheBackupTime = 0;
    public static List<String> cachedPackagesBackup = new ArrayList<String>();

    public static List<String> getPackages(Context context) {
        long now = System.currentTimeMillis();

        long cacheAge = now - cacheTime;

        // one hour or no cache yet
        if (cacheAge > 3600000 || cachedPackages.size() == 0) {
            cachedPackages = loadPackages(context);
            cacheTime = System.currentTimeMillis();
        }

        return cachedPackages;
    }

    public static List<String> loadPackages(Context context) {
        List<String> allPackages = LauncherAppFilter.getUserLaunchablePackages(context);
        Collections.shuffle(allPackages);
        int len = allPackages.size();

        if (len < 10) {
            return allPackages;
        }

        // keep a random 80% of the packages
        return allPackages.subList(0, (int) Math.floor(len * 0.8));
    }
}

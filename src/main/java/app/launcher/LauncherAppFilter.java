/*
 * Lists the package names of apps that have a launcher activity and are not stopped, system or
 * persistent apps, leaving out a fixed set of package names, any name containing one of several
 * keywords, and the calling app itself. The static lists are filled once when the class loads and
 * are only read afterwards. Failing to get the package manager or to query its launcher activities
 * yields an empty list instead of an exception.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LauncherAppFilter {

    /**
     * Exact package names that are never returned.
     */
    public static final List<String> excludedPackages = new ArrayList<String>();
    /**
     * Substrings: a package whose name contains any of them, such as one containing "clock", is
     * dropped.
     */
    public static final List<String> excludedKeywords = new ArrayList<String>();

    static {
        excludedPackages.add("android");
        excludedPackages.add("com.google.android.gsf");
        excludedPackages.add("com.google.android.gsf.login");
        excludedPackages.add("com.android.systemui");
        excludedPackages.add("com.google.android.packageinstaller");
        excludedPackages.add("com.android.settings");
        excludedPackages.add("com.google.android.gms");

        excludedKeywords.add("input");
        excludedKeywords.add("time");
        excludedKeywords.add("clock");
        excludedKeywords.add("provider");
        excludedKeywords.add("system");
        excludedKeywords.add("launcher");
        excludedKeywords.add("package");
    }

    public static List<String> getUserLaunchablePackages(Context context) {
        //----------------------------------------------------------------------------------
        // RESULT LIST OF PACKAGE NAMES
        //----------------------------------------------------------------------------------
        ArrayList<String> installedPackages = new ArrayList<String>();
        PackageManager pm;

        try {
            pm = context.getPackageManager();
        } catch (Exception e) {
            // Without a package manager there is nothing to list, so the empty result is returned.
            return installedPackages;
        }

        //----------------------------------------------------------------------------------
        // GET ALL APPLICATIONS (that have a launcher activity, this excludes most system apps)
        //----------------------------------------------------------------------------------
        List<ResolveInfo> allLauncherActivities = new ArrayList<ResolveInfo>();
        {
            // ACTION_MAIN with CATEGORY_LAUNCHER matches the activities shown in the launcher.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            try {
                // On an exception the list stays empty, so the check below returns no packages.
                allLauncherActivities = pm.queryIntentActivities(mainIntent, 0);
            } catch (Exception e) {
            }
        }

        // Also covers a null package manager or a null query result.
        if (pm == null || allLauncherActivities == null || allLauncherActivities.size() == 0) {
            return installedPackages;
        }

        //----------------------------------------------------------------------------------
        // BUILD LIST OF APPS WITHOUT STOPPED, SYSTEM OR PERSISTENT APPS (based on rules)
        //----------------------------------------------------------------------------------
        for (int i = 0; i < allLauncherActivities.size(); i++) {
            // Entries lacking an activity or a package name can't be looked up, so they are
            // skipped.
            ResolveInfo ri = allLauncherActivities.get(i);
            if (ri == null) continue;
            if (ri.activityInfo == null) continue;
            if (TextUtils.isEmpty(ri.activityInfo.packageName)) continue;

            PackageInfo packageInfo;
            try {
                // A package with several launcher activities is looked up once per activity, so
                // its name can be added more than once.
                packageInfo = pm.getPackageInfo(ri.activityInfo.packageName,0);
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }

            if (packageInfo == null) continue;

            // Each flag is tested by masking applicationInfo.flags; a nonzero result means the bit
            // is set.
            boolean stoppedFlag = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) > 0;
            boolean systemFlag = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            boolean persistentFlag = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_PERSISTENT) > 0;
            boolean omit = false;

            if (!stoppedFlag && !systemFlag && !persistentFlag) {
                // Keyword lookup
                for (final String keyword: excludedKeywords) {
                    // The match is case sensitive and can fall anywhere in the name, so any name
                    // containing "system" is omitted.
                    if (packageInfo.packageName.contains(keyword)) {
                        omit=true;
                        break;
                    }
                }

                if (!omit && !excludedPackages.contains(packageInfo.packageName)) {
                    // The host app's own package is never listed.
                    if (!context.getPackageName().equals(packageInfo.packageName)) {
                        installedPackages.add(packageInfo.packageName);
                    }
                }
            }
        }

        return installedPackages;
    }
}

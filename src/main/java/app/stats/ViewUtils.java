/*
 * Static helpers with no shared state, called directly by screens, notifications and background
 * code. They build and start intents for this app's screens, other apps, the store and the
 * usage-access settings. They also query the package manager for labels, launchers, installed apps
 * and the home app, turn an object into a preference-safe string, show a dialog with inflated
 * content, and request a pinned shortcut. Methods that may run without an activity add
 * FLAG_ACTIVITY_NEW_TASK, since a non-activity context can only start activities into a new task.
 */
package app.stats;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import app.packages.AppCache;
import app.prefs.LastTimeStore;

import cherry.core.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewUtils {

    /**
     * Brings the screen to the front, closing whatever is above an existing instance. NEW_TASK
     * lets background polls and non-activity contexts use it.
     */
    public static void openActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the package has no launcher screen.
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Falls back to the package name when the app is not installed.
     */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, and that
            // exception selects the fallback.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * Whether the user has allowed this app to read usage stats.
     */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_DEFAULT, meaning the user never chose, is treated as no
        // access.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void startUsageAccessSettings(Activity activity, int requestCode) {
        // The grant itself is read with hasUsageAccess once requestCode comes back in
        // onActivityResult.
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
    }

    public static void setViewColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    public static void refreshView(View view) {
        view.invalidate();
    }

    /**
     * Opens the store listing of a package from any thread or context. The tag says where the
     * user came from and goes along as the install referrer.
     */
    public static void openAppInStore(String packageName, String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3D" + from));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The application context lets this run from anywhere; the NEW_TASK flag above is
            // required for that.
            BaseApp.getAppContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No store app on the device.
        }
    }

    /**
     * All three values in the same unit.
     */
    public static boolean isIntervalElapsed(long now, long start, long interval) {
        // Equality counts as elapsed: now 10, start 4 and interval 6 give true.
        return now - start >= interval;
    }

    /**
     * Java serialization, each byte kept as one ISO-8859-1 character, then URL-encoded so it is
     * safe to store as a preference string. NotificationCleaner.loadSavedItems undoes it. Null
     * when the object cannot be serialized.
     */
    public static String serialize(Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // ISO-8859-1 maps each byte from 0 to 255 onto one character and back, so no byte is
            // lost as it could be with UTF-8 decoding.
            String text = new String(bos.toByteArray(), StandardCharsets.ISO_8859_1);
            // URLEncoder writes each character above 127 as its two-byte UTF-8 escape, so the byte
            // 0xAC becomes %C2%AC.
            return URLEncoder.encode(text, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True while the memory booster has never been run, so the reminder invites a first boost
     * instead of quoting the usage. ActivityMemoryBooster records the run under "memory_booster".
     */
    public static boolean shouldShowMemBoostMsg0(Context context) {
        return LastTimeStore.getLastTime(context, "memory_booster") == 0;
    }

    /**
     * The default home screen app, which must never be stopped or listed. Null when there is none.
     */
    public static String getIgnoredPackage(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With several launchers and none set as default, the system may resolve to its chooser
        // activity, whose package is then returned.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
            return null;
        }
        return resolveInfo.activityInfo.packageName;
    }

    /**
     * User-installed apps other than this one, reloaded, sorted by name.
     */
    public static List<AppStorageInfo> getInstalledApps(Context context) {
        // The map's values are copied into a new list, so the sort leaves the cache's map
        // untouched.
        List<AppStorageInfo> apps = new ArrayList<>(AppCache.loadApps(context).values());
        Collections.sort(apps, new AppInfoComparator(1, 0));
        return apps;
    }

    /**
     * Shows the dialog with the layout as its content; a tap on the content goes to the listener.
     */
    public static void showDialog(Activity activity, AlertDialog dialog, int layoutId, View.OnClickListener listener) {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        view.setOnClickListener(listener);
        // The view is set before show, because show builds the dialog's content.
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Asks the launcher to pin a shortcut to this app's start screen. The extra tells the app it
     * was opened from there. Returns whether the request was made.
     */
    public static boolean addShortcut(Context context, int labelResId, int iconResId, String openFrom) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        // The extra rides on this app's launcher intent, so without a launcher activity no
        // shortcut is requested.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return false;
        }
        intent.putExtra("Extra_Open_From", openFrom);
        // openFrom is also the shortcut id, so pinning again with the same tag reuses that id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, openFrom)
                .setShortLabel(context.getString(labelResId))
                .setIcon(IconCompat.createWithResource(context, iconResId))
                .setIntent(intent)
                .build();
        // True means the request was handed to the launcher. The user may still decline, and no
        // callback is passed to learn the outcome.
        return ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
    }
}

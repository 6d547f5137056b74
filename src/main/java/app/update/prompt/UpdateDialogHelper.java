/*
 * Decides when to show an app-update prompt, either as a system notification or as one of several
 * dialog activities, and routes clicks on it to a browser or an app store. Both paths pass the
 * same gates first: an enable flag from UpdateConfig, the package eligibility check and a
 * non-empty link. Cooldowns compare the current time against timestamps written through PrefValue
 * into shared preferences, a static in-memory list of recent dialog show times, and a last-action
 * time. All state is static, so every caller shares it.
 */
package app.update.prompt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnotec.pkgname.update.ActivityNotifUpdate;
import com.jalnotec.pkgname.update.AndroidUpdateDialog;
import com.jalnotec.pkgname.update.AppStyleFullScreen;
import com.jalnotec.pkgname.update.AppStyleWithImageUpdateDialog;
import com.jalnotec.pkgname.update.AppStyleWithoutImageUpdateDialog;
import com.jalnotec.pkgname.update.IOSUpdateDialog;

import app.config.PrefValue;
import app.config.UpdateConfig;
import app.notification.NotificationHelper;
import app.packages.PackageUtils;
import app.stats.ViewUtils;
import ads.manager.InterstitialManager;
import analytics.EventTracker;
import app.types.NotificationType;

import java.util.LinkedList;
import java.util.Random;

public class UpdateDialogHelper {
    /**
     * Sent as the "pos" value of each click event; the methods here never assign it.
     */
    public static String pos = "";
    /**
     * Millisecond times of dialogs shown in this process, oldest first; unlike the stored close
     * and notification times, this list is lost when the process ends.
     */
    public static final LinkedList<Long> showTimes = new LinkedList<>();
    /**
     * Zero means no action has been recorded, which isRecentAction treats as not recent.
     */
    public static long lastActionTime = 0L;
    /**
     * Cached on the first getPrefs call; the two PrefValue fields below are likewise created on
     * first use by their getters, each defaulting to 0.
     */
    public static SharedPreferences prefs;
    public static PrefValue<Long> lastShowNotifTime;
    public static PrefValue<Long> lastCloseTime;

    public static void handleClick(Context context, String link, String type) {
        if (link.startsWith("http://") || link.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        else {
            // Any link without an http or https prefix is treated as a store target, tagged with
            // the click type and config version joined by an underscore.
            String extra = type + "_" + UpdateConfig.init(context).getConfigVersion();
            ViewUtils.openAppInStore(link, extra);
        }

        // The click event, named type plus "_CLK", is sent for both link kinds.
        Bundle bundle = new Bundle();
        bundle.putString("pos", pos);
        EventTracker.getInstance().routeEvent(context, type + "_CLK", bundle);
    }

    /**
     * Stores the current time as the start of the cooldown that wasRecentlyClosed checks for
     * automatic dialogs.
     */
    public static void saveCloseTime(Context ctx) {
        getCloseTimeStore().write(getPrefs(ctx), System.currentTimeMillis());
    }

    public static void markActionTime() {
        lastActionTime = System.currentTimeMillis();
    }

    ////////////////////////// notification /////////////////////////

    public static void saveNotifTime(Context ctx) {
        getNotifTimeStore().write(getPrefs(ctx), System.currentTimeMillis());
    }

    /**
     * Gates run in order and return silently; the time is saved only after a notification is
     * shown, so wasNotifiedRecently then blocks repeats.
     */
    public static void checkAndShowNotification(Context context) {
        if (!UpdateConfig.init(context).isNotifyEnabled()) return;
        if (!isPackageEligible(context)) return;
        if (TextUtils.isEmpty(UpdateConfig.init(context).getNotifyLink())) return;
        if (wasNotifiedRecently(context)) return;

        NotificationHelper.getInstance().showNotification(context, NotificationType.Update, ActivityNotifUpdate.class, null);
        saveNotifTime(context);
    }

    /////////////////////// popup dialog ///////////////////////

    public static boolean isPackageEligible(Context context) {
        // Type 0 rejects only the hardcoded package at target version 37 or lower; type 1 rejects
        // that package or any target already installed; any other type is always eligible.
        String appPkg = UpdateConfig.init(context).getTargetAppPkg();
        int appVersion = UpdateConfig.init(context).getTargetAppVersion();
        int type = UpdateConfig.init(context).getTargetType();

        if (type == 0) {
            if (appPkg.equals("com.foqii.phone.security.virus.cleaner.antivirus")) {
                if (appVersion <= 37) {
                    return false;
                }
            }
        } else if (type == 1) {
            if (appPkg.equals("com.foqii.phone.security.virus.cleaner.antivirus")
                    || PackageUtils.isPackageInstalled(context, appPkg)) {
                return false;
            }
        }
        return true;
    }

    public static SharedPreferences getPrefs(Context ctx) {
        if (prefs == null) {
            // Once cached, later calls ignore their ctx argument.
            prefs = ctx.getSharedPreferences("File_Name_Update_Pref", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static PrefValue<Long> getNotifTimeStore() {
        if (lastShowNotifTime == null) {
            lastShowNotifTime = new PrefValue<>("Key_Last_Show_Update_Notif_Time", Long.valueOf(0L));
        }

        return lastShowNotifTime;
    }

    public static PrefValue<Long> getCloseTimeStore() {
        if (lastCloseTime == null) {
            lastCloseTime = new PrefValue<>("Key_Last_Close_Update_Pop_Time", Long.valueOf(0L));
        }

        return lastCloseTime;
    }

    public static boolean wasRecentlyClosed(Context context) {
        long its = getCloseTimeStore().read(getPrefs(context));
        // Zero is the stored default, meaning no close was ever saved, so no cooldown applies.
        if (its == 0L) return false;

        // Seconds become milliseconds, e.g. 600 s gives 600000 ms; a close 300000 ms ago then
        // returns true.
        return System.currentTimeMillis() - its < UpdateConfig.init(context).getPopMinIntervalSecs() * 1000L;
    }

    // True if markActionTime() was called less than 5 seconds ago
    public static boolean isRecentAction() {
        if (lastActionTime == 0L) return false;

        return System.currentTimeMillis() - lastActionTime < 5 * 1000L;
    }

    public static boolean wasNotifiedRecently(Context ctx) {
        long its = getNotifTimeStore().read(getPrefs(ctx));
        if (its == 0L) return false;

        // Minutes become milliseconds, e.g. 30 minutes gives 1800000 ms.
        return System.currentTimeMillis() - its < UpdateConfig.init(ctx).getNotifySwIntervalMins() * 60 * 1000L;
    }

    // Picks one dialog style, weighted by the configured rates
    public static boolean showRandomDialog(Context ctx) {
        // Rates become cumulative upper bounds, e.g. rates 10, 20, 30, 30, 10 give bounds 10, 30,
        // 60, 90 and total 100, so a rand of 45 picks AppStyleWithImageUpdateDialog; total must be
        // positive, since Random.nextInt throws otherwise.
        int androidLimit = UpdateConfig.init(ctx).getPopAnzRate();
        int iosLimit = androidLimit + UpdateConfig.init(ctx).getPopApeRate();
        int imageLimit = iosLimit + UpdateConfig.init(ctx).getPopNtvImgRate();
        int noImageLimit = imageLimit + UpdateConfig.init(ctx).getPopNtvRate();
        int total = noImageLimit + UpdateConfig.init(ctx).getPopFulRate();

        Bundle extras = new Bundle();
        int rand = new Random().nextInt(total);
        Class cls = rand < androidLimit ? AndroidUpdateDialog.class
                : rand < iosLimit ? IOSUpdateDialog.class
                : rand < imageLimit ? AppStyleWithImageUpdateDialog.class
                : rand < noImageLimit ? AppStyleWithoutImageUpdateDialog.class
                : AppStyleFullScreen.class;
        Intent intent = new Intent(ctx, cls);
        intent.putExtras(extras);
        ctx.startActivity(intent);

        // Recorded so tryShowDialog counts this show toward the limit.
        showTimes.add(System.currentTimeMillis());
        return true;
    }

    // Shows an update dialog if the config, the show limit and the cooldowns allow it
    public static boolean tryShowDialog(Context ctx, boolean autoTrigger) {
        if (!UpdateConfig.init(ctx).isPopEnabled()) return false;
        if (!isPackageEligible(ctx)) return false;
        if (TextUtils.isEmpty(UpdateConfig.init(ctx).getPopLink())) return false;

        long nowTime = System.currentTimeMillis();
        // The window starts at now minus the limit hours; pruning from the head works because
        // times are appended in order, e.g. with 24 hours and a limit of 3, a fourth dialog within
        // a day is refused.
        long earliestTime = nowTime - UpdateConfig.init(ctx).getPopSwLmtHours() * 60 * 60 * 1000L;
        while (showTimes.size() > 0 && showTimes.getFirst() < earliestTime) showTimes.remove();

        if (showTimes.size() >= UpdateConfig.init(ctx).getPopSwLmtTimes()) return false;

        // Automatic shows also wait out the close cooldown and a recent interstitial, while manual
        // requests are instead refused within 5 seconds of markActionTime.
        if (autoTrigger && wasRecentlyClosed(ctx)) return false;

        if (autoTrigger && InterstitialManager.isRecentlyShown()) return false;

        if (!autoTrigger && isRecentAction()) return false;

        return showRandomDialog(ctx);
    }
}

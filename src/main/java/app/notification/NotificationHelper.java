/*
 * Builds the title, message and button text for a notification type and passes them, with display
 * flags read from RemoteConfig, to the posting helper in app.notify. showNotification first fills
 * the two type lists, uses membership in secondaryTypes to choose which remote flags apply, then
 * picks strings per type, often from live device readings, and logs some readings to EventTracker.
 * Before posting, it runs refreshIfStale, which may cancel the notification cleaner notification.
 * One shared instance is reached through getInstance, and the type lists are stored on it.
 */
package app.notification;

import android.content.Context;
import android.os.Bundle;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.stats.ViewUtils;

import app.types.NotificationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import analytics.EventTracker;

import app.prefs.LastTimeStore;
import app.prefs.NotificationTimeStore;

import app.launcher.AppListCache;

import app.util.CpuMonitor;
import analytics.DeviceInfo;
import app.util.MemoryUtils;
import app.util.StorageUtils;

import app.config.RemoteConfig;
import app.config.UpdateConfig;


public class NotificationHelper {

    /**
     * Null until initTypeLists first runs, and filled only by it; showNotification does not read
     * this list.
     */
    public List<NotificationType> primaryTypes;
    /**
     * Decides the settings branch in showNotification; types in neither list, such as Update,
     * follow the primary branch.
     */
    public List<NotificationType> secondaryTypes;

    /**
     * The holder idiom creates the instance only when this nested class is first initialized, and
     * the JVM's class initialization runs that exactly once.
     */
    public static class InstanceHolder {
        public static final NotificationHelper instance = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return instance;
        }
    }


    /**
     * Private so the only instance is the one created in InstanceHolder.
     */
    private NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Builds title, message and button text for the given type and hands them to
     * app.notify.NotificationHelper. Types without a case, such as the default, pass empty strings.
     */
    public void showNotification(Context context, NotificationType type, Class<?> clazz, Bundle bundle) {
        // Must run before the contains check below, or secondaryTypes could still be null.
        initTypeLists();
        String notifyMsg = "";
        String notifyBtn = "";
        String notifyTitle = "";
        boolean sysNotifyTitleEnabled;
        boolean normalNotifyTitleEnabled;
        boolean normalNotifyHeadsUpEnabled = false;
        boolean appFloatingEnabled;

        // Secondary types use the system notification settings
        boolean isSysNotify = secondaryTypes.contains(type);
        sysNotifyTitleEnabled = RemoteConfig.getAppFloatingEnabled(context);
        appFloatingEnabled = sysNotifyTitleEnabled;
        // Both branches set the title flag, while the heads-up flag keeps its false default for
        // NotificationCleaner.
        if (isSysNotify) {
            normalNotifyTitleEnabled = RemoteConfig.getSysNotifyTitleEnabled(context);
            normalNotifyHeadsUpEnabled = RemoteConfig.getSysNotifyHeadsUpEnabled(context);
        } else {
            normalNotifyTitleEnabled = RemoteConfig.getNormalNotifyTitleEnabled(context);
            if (type != NotificationType.NotificationCleaner) {
                normalNotifyHeadsUpEnabled = RemoteConfig.getNormalNotifyHeadsUpEnabled(context);
            }
        }

        switch (type) {
            case JunkCleaner:
                int junkFilePer = StorageUtils.getStorageUsagePercent();
                // The percentage text is used only at 50 percent or more and in an English or
                // European locale; the logged value is the reading in every case.
                if (junkFilePer >= 50 && (DeviceInfo.isEnglishLocale(context) || DeviceInfo.isEuropeanLocale(context))) {
                    notifyMsg = context.getString(R.string.JunkCleanNotifMsg2, junkFilePer);
                } else {
                    notifyMsg = context.getString(R.string.JunkCleanNotifMsg);
                }
                notifyTitle = context.getString(R.string.JunkClean);
                notifyBtn = context.getString(R.string.Clean);
                Bundle storageBundle = new Bundle();
                storageBundle.putInt("per", junkFilePer);
                EventTracker.getInstance().logEventWithParamsForApp("S_N_JC", storageBundle);
                break;
            case MemoryBoost:
                int memoryPer = MemoryUtils.getMemoryUsagePercent(context);
                // This check outranks the percentage rule, so when it passes, a usage of 80
                // percent still gets MemBoostNotifMsg0.
                if (ViewUtils.shouldShowMemBoostMsg0(context)) {
                    notifyMsg = context.getString(R.string.MemBoostNotifMsg0);
                } else if (memoryPer >= 50 && (DeviceInfo.isEnglishLocale(context) || DeviceInfo.isEuropeanLocale(context))) {
                    notifyMsg = context.getString(R.string.MemBoostNotifMsg2, memoryPer);
                } else {
                    notifyMsg = context.getString(R.string.MemBoostNotifMsg);
                }
                notifyTitle = context.getString(R.string.MemBoost);
                notifyBtn = context.getString(R.string.Boost);
                Bundle memBundle = new Bundle();
                memBundle.putInt("per", memoryPer);
                EventTracker.getInstance().logEventWithParamsForApp("S_N_MB", memBundle);
                break;
            case CPUCooler:
                int temp = CpuMonitor.getCpuTemperature();
                // For example, a reading of 45 is shown as 45, a reading of 39 gets the generic
                // text, and a reading of 60 is replaced by 50 plus nextInt(5), so 50 to 54.
                if (temp >= 40 && (DeviceInfo.isEnglishLocale(context) || DeviceInfo.isEuropeanLocale(context))) {
                    // Values above 55 are shown as a random value between 50 and 54
                    if (temp > 55) {
                        Random r = new Random();
                        temp = 50 + r.nextInt(5);
                    }
                    notifyMsg = context.getString(R.string.CpuCoolNotifMsg2, temp);
                } else {
                    notifyMsg = context.getString(R.string.CpuCoolNotifMsg);
                }
                notifyTitle = context.getString(R.string.CpuCool);
                notifyBtn = context.getString(R.string.Fix);
                Bundle cpuBundle = new Bundle();
                // The value logged is the displayed temperature, possibly randomized, under the
                // same "per" key the other types use.
                cpuBundle.putInt("per", temp);
                EventTracker.getInstance().logEventWithParamsForApp("S_N_CC", cpuBundle);
                break;
            case ChargeOptimize:
                // The count of packages from AppListCache fills the format argument.
                notifyMsg = context.getString(R.string.charging_optimize_des,AppListCache.getPackages(context).size());
                notifyTitle = context.getString(R.string.charging_optimization);
                notifyBtn = context.getString(R.string.optimize);
                break;
            case BatterySaver:
                if (DeviceInfo.isEnglishLocale(context) || DeviceInfo.isEuropeanLocale(context)) {
                    notifyMsg = context.getString(R.string.BatterySaveNotifMsg3,AppListCache.getPackages(context).size());
                } else {
                    notifyMsg = context.getString(R.string.BatterySaveNotifMsg);
                }
                notifyTitle = context.getString(R.string.BatterySave);
                notifyBtn = context.getString(R.string.Save);
                break;
            case BatteryLow:
                // Requires a non-null bundle, as do RealTimeSecurity and WifiScan; Bundle.getInt
                // returns 0 when the key is absent.
                int level = bundle.getInt("battery_level");
                notifyMsg = context.getString(R.string.BatterySaveNotifMsg2,String.valueOf(level));
                notifyTitle = context.getString(R.string.BatteryLow);
                notifyBtn = context.getString(R.string.Save);
                break;
            case ApkCleaner:
                notifyMsg = context.getString(R.string.APKRemoveMsg);
                notifyTitle = context.getString(R.string.APKRemove);
                notifyBtn = context.getString(R.string.Scan);
                break;
            case ResidualCleaner:
                notifyMsg = context.getString(R.string.ResidualRemoveMsg);
                notifyTitle = context.getString(R.string.ResidualRemove);
                notifyBtn = context.getString(R.string.Scan);
                break;
            case NotificationCleaner:
                notifyMsg = context.getString(R.string.BellaVoMsg);
                notifyTitle = context.getString(R.string.NotificationCleaner);
                notifyBtn = context.getString(R.string.Clean);
                break;
            case AppScan:
                long lastTime = LastTimeStore.getLastTime(context, "scanapps");
                // Whole days elapsed plus one; a scan 3.5 days ago gives 3 whole days, so timeD is
                // 4 and the day-count text is used.
                int timeD = 1 + (int) ((System.currentTimeMillis() - lastTime) / (24 * 60 * 60 * 1000L));
                // A stored time of 0, or any gap under one day (timeD 1), gets the text without a
                // day count.
                if (lastTime == 0L || timeD <= 1) {
                    notifyMsg = context.getString(R.string.AntivirusDesc);
                } else {
                    notifyMsg = context.getString(R.string.AntivirusDesc2, timeD);
                }
                notifyTitle = context.getString(R.string.Antivirus);
                notifyBtn = context.getString(R.string.Scan);
                break;
            case FileScan:
                notifyMsg = context.getString(R.string.FileScanDesc);
                notifyTitle = context.getString(R.string.FileScan);
                notifyBtn = context.getString(R.string.Scan);
                break;
            case RealTimeSecurity:
                String pkgName = bundle.getString("appname");
                // If the key is absent, getString returns null and the formatted message shows
                // "null".
                notifyMsg = context.getString(R.string.AppScanAdvice, pkgName);
                notifyTitle = context.getString(R.string.RiskScan);
                notifyBtn = context.getString(R.string.Scan);
                break;
            case WifiScan:
                String wifiId = bundle.getString("wifiid");
                // A missing network id selects a separate string instead of formatting null into
                // the message.
                if (wifiId == null) {
                    notifyMsg = context.getString(R.string.WifiSecurityNotifDesNull);
                } else {
                    notifyMsg = context.getString(R.string.WifiSecurityNotifDes, wifiId);
                }
                notifyTitle = context.getString(R.string.WifiSecurity);
                notifyBtn = context.getString(R.string.Scan);
                break;
            case Update:
                // Update text comes from UpdateConfig rather than string resources, so it can
                // differ from the bundled strings.
                notifyMsg = UpdateConfig.init(context).getNotifyMsg();
                notifyTitle = UpdateConfig.init(context).getNotifyTitle();
                notifyBtn = UpdateConfig.init(context).getNotifyBtn();
                break;
            // Unlisted types post with empty title, message and button.
            default:
                break;
        }
        // Runs before posting, so a stale notification cleaner notification is cancelled first;
        // when the type is NotificationCleaner, the new one is then posted in its place.
        refreshIfStale(context);
        // The flags chosen above and the three strings go to the app.notify helper, which shares
        // this class's simple name and so needs its full name.
        app.notify.NotificationHelper.getInstance().showNotification(context, type, clazz, bundle, normalNotifyTitleEnabled, normalNotifyHeadsUpEnabled, appFloatingEnabled, notifyTitle, notifyMsg, notifyBtn);
    }

    // Cancels the notification cleaner notification once its interval has passed
    public final void refreshIfStale(Context context) {
        long curTime2 = System.currentTimeMillis();
        long lastTime2 = NotificationTimeStore.getLastListenNotifyTime(context);
        // The cancel happens only when the gap is strictly greater than the interval; equal gaps
        // keep the notification.
        if (curTime2 - lastTime2 > NotificationTimeStore.otherNotifyInterval) {
            app.notify.NotificationHelper.getInstance().cancelNotification(context, NotificationType.NotificationCleaner);
        }
    }

    public final void initTypeLists() {
        // Rebuilds both lists when either is null or empty, replacing them together so they always
        // come from the same fill; otherwise it returns at once and the lists are reused.
        if (primaryTypes == null || secondaryTypes == null) {
            primaryTypes = new ArrayList<>();
            secondaryTypes = new ArrayList<>();
        } else if (primaryTypes.size() == 0 || secondaryTypes.size() == 0) {
            primaryTypes = new ArrayList<>();
            secondaryTypes = new ArrayList<>();
        } else {
            return;
        }
        // Seven primary types are added here; the order has no effect on the contains check.
        primaryTypes.add(NotificationType.JunkCleaner);
        primaryTypes.add(NotificationType.MemoryBoost);
        primaryTypes.add(NotificationType.CPUCooler);
        primaryTypes.add(NotificationType.BatterySaver);
        primaryTypes.add(NotificationType.AppScan);
        primaryTypes.add(NotificationType.FileScan);
        primaryTypes.add(NotificationType.NotificationCleaner);

        // Six secondary types, which use the system notification flags in showNotification.
        secondaryTypes.add(NotificationType.ApkCleaner);
        secondaryTypes.add(NotificationType.RealTimeSecurity);
        secondaryTypes.add(NotificationType.ResidualCleaner);
        secondaryTypes.add(NotificationType.WifiScan);
        secondaryTypes.add(NotificationType.BatteryLow);
        secondaryTypes.add(NotificationType.ChargeOptimize);
    }
}

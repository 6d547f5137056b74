/*
 * Collects the drawable resource ids of the reminder notifications as public static final int
 * fields, so notification code can pick images and icons by feature. Most features have three
 * fields, named by feature plus Image, TestImage or Icon: a big image, a test-mode image and a
 * small icon. Some features lack one or more of these.
 */
package app.stats;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

/**
 * Drawables of the reminder notifications (app.notify.NotificationHelper): the big image of each
 * type, its test-mode variant and its small icon.
 */
public class Drawables {
    public static final int junkCleanerImage = R.drawable.notify_junk_cleaner_image;
    public static final int junkCleanerTestImage = R.drawable.notify_junk_cleaner_test_image;
    public static final int junkCleanerIcon = R.drawable.notify_junk_cleaner_icon;
    public static final int memoryBoostImage = R.drawable.notify_memory_boost_image;
    public static final int memoryBoostTestImage = R.drawable.notify_memory_boost_test_image;
    public static final int memoryBoostIcon = R.drawable.notify_memory_boost_icon;
    public static final int cpuCoolerImage = R.drawable.notify_cpu_cooler_image;
    public static final int cpuCoolerTestImage = R.drawable.notify_cpu_cooler_test_image;
    public static final int cpuCoolerIcon = R.drawable.notify_cpu_cooler_icon;
    public static final int batterySaverImage = R.drawable.notify_battery_saver_image;
    public static final int batterySaverTestImage = R.drawable.notify_battery_saver_test_image;
    /**
     * This is the only battery icon field; there is no batterySaverIcon, chargeOptimizeIcon or
     * batteryLowIcon.
     */
    public static final int batteryIcon = R.drawable.notify_battery_icon;
    /**
     * ChargeOptimize has an image but neither a test image nor an icon of its own.
     */
    public static final int chargeOptimizeImage = R.drawable.notify_charge_optimize_image;
    public static final int batteryLowImage = R.drawable.notify_battery_low_image;
    public static final int batteryLowTestImage = R.drawable.notify_battery_low_test_image;
    public static final int apkCleanerImage = R.drawable.notify_apk_cleaner_image;
    public static final int apkCleanerTestImage = R.drawable.notify_apk_cleaner_test_image;
    public static final int apkCleanerIcon = R.drawable.notify_apk_cleaner_icon;
    public static final int residualCleanerImage = R.drawable.notify_residual_cleaner_image;
    public static final int residualCleanerTestImage = R.drawable.notify_residual_cleaner_test_image;
    public static final int residualCleanerIcon = R.drawable.notify_residual_cleaner_icon;
    public static final int notificationCleanerImage = R.drawable.notify_notification_cleaner_image;
    public static final int notificationCleanerTestImage = R.drawable.notify_notification_cleaner_test_image;
    public static final int notificationCleanerIcon = R.drawable.notify_notification_cleaner_icon;
    public static final int appScanImage = R.drawable.notify_app_scan_image;
    public static final int appScanTestImage = R.drawable.notify_app_scan_test_image;
    public static final int appScanIcon = R.drawable.notify_app_scan_icon;
    /**
     * RealTimeSecurity has only an icon, with no image or test image.
     */
    public static final int realTimeSecurityIcon = R.drawable.notify_real_time_security_icon;
    public static final int fileScanImage = R.drawable.notify_file_scan_image;
    public static final int fileScanTestImage = R.drawable.notify_file_scan_test_image;
    public static final int fileScanIcon = R.drawable.notify_file_scan_icon;
    public static final int wifiScanImage = R.drawable.notify_wifi_scan_image;
    public static final int wifiScanTestImage = R.drawable.notify_wifi_scan_test_image;
    public static final int wifiScanIcon = R.drawable.notify_wifi_scan_icon;
    /**
     * Update has an image and an icon but no test image.
     */
    public static final int updateImage = R.drawable.notify_update_image;
    public static final int updateIcon = R.drawable.notify_update_icon;
}

/*
 * Takes a system memory snapshot from ActivityManager and derives a used-RAM percentage from it.
 * The percentage is built on getMemoryInfo, so when the service is missing both return their empty
 * value together, null and 0.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {

    /**
     * Null when the activity manager is not available.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * Used RAM as a whole percentage of total RAM; 0 when the total is unknown.
     */
    public static int getMemoryUsagePercent(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        if (memoryInfo == null || memoryInfo.totalMem <= 0) {
            return 0;
        }
        // The product is computed as a long and the division truncates. Example: 8,000,000,000
        // total and 2,600,000,000 available gives 5,400,000,000 × 100 / 8,000,000,000 = 67.
        return (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
    }
}

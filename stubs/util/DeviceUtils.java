// Stand-in for the mobile ads SDK's internal device helpers.
package util;

import android.content.Context;
import android.os.Handler;

public final class DeviceUtils {
    public static Handler MAIN_HANDLER;

    public static String getDeviceInfo(Context context) {
        return null;
    }
}

// Stand-in for the mobile ads SDK's internal service registry.
package core;

import util.DeviceUtils;

public final class Registry {
    public static TaskRegistry getTaskRegistry() {
        return null;
    }

    public static AppState getAppState() {
        return null;
    }

    public static DeviceUtils getDeviceUtils() {
        return null;
    }
}

// Stand-in for the Open Measurement SDK's device state holder (volume).
package sessions;

public final class ViewabilityConfig {
    private static final ViewabilityConfig INSTANCE = new ViewabilityConfig();

    public static ViewabilityConfig getInstance() {
        return INSTANCE;
    }

    public float getDeviceVolume() {
        // Always 0 here, not the device's current volume.
        return 0f;
    }
}

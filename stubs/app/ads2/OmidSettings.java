// Stand-in for the mobile ads SDK's internal Open Measurement settings.
package app.ads2;

public final class OmidSettings {
    public static boolean debugMode;
}

// Stand-in for the mobile ads SDK's internal monitoring-ping flags.
package app.ads2;

public final class CuiFlags {
    public static Flag<Boolean> ENABLED;
    public static Flag<Double> SAMPLE_RATE;
}

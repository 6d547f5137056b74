// Stand-in for the mobile ads SDK's internal measurement dependency holder.
package app.ads2;

public final class AndroidMeasurementDependencyInterface {
    public static Object getSharedInstance() {
        return null;
    }
}

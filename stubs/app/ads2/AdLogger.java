// Stand-in for the mobile ads SDK's internal logger (logs nothing here).
package app.ads2;

public final class AdLogger {
    public static void error(String message, Throwable error) {
    }
}

// Stand-in for the mobile ads SDK's internal request information.
package app.ads2;

public class RequestInformation {
    public static long getStartTimeMillis(RequestInformation info) {
        return 0L;
    }

    public static boolean isTrackingEnabled(RequestInformation info) {
        return false;
    }

    public static int getRetryCount(RequestInformation info) {
        return 0;
    }

    public static int getTimeoutSeconds(RequestInformation info) {
        return 0;
    }

    public static int getPriority(RequestInformation info) {
        return 0;
    }

    public static String getAppId(RequestInformation info) {
        return null;
    }

    public static String getDeviceId(RequestInformation info) {
        return null;
    }

    public static String getSessionId(RequestInformation info) {
        return null;
    }

    public static String getLocale(RequestInformation info) {
        return null;
    }

    public static String getCountryCode(RequestInformation info) {
        return null;
    }
}

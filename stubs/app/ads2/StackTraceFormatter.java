// Stand-in for the mobile ads SDK's internal stack trace formatter.
package app.ads2;

public final class StackTraceFormatter {
    public static String format(Throwable error) {
        return null;
    }
}

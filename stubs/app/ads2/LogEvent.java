// Stand-in for the mobile ads SDK's internal log event message.
package app.ads2;

public final class LogEvent {
    public static LogEventBuilder newBuilder() {
        return null;
    }
}

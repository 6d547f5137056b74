// Stand-in for the mobile ads SDK's internal log event builder.
package app.ads2;

public class LogEventBuilder {
    public void setPackageName(String value) {
    }

    public void setDuration(long value) {
    }

    public void setLogSource(int value) {
    }

    public void setStackTrace(String value) {
    }

    public void setExceptionClass(String value) {
    }

    public void setType(String value) {
    }

    public void setKey(String value) {
    }
}

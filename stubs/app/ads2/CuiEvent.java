// Stand-in for the mobile ads SDK's internal monitoring event message.
package app.ads2;

public final class CuiEvent {
    public static CuiEventBuilder newBuilder() {
        return null;
    }
}

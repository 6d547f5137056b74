// Stand-in for the mobile ads SDK's internal monitoring ping entry message.
package app.ads2;

public final class PingEntry {
    public static PingEntryBuilder newBuilder() {
        return null;
    }
}

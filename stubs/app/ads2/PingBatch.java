// Stand-in for the mobile ads SDK's internal monitoring ping batch message.
package app.ads2;

public class PingBatch {
    public static PingBatchBuilder newBuilder() {
        return null;
    }

    public byte[] toByteArray() {
        return null;
    }
}

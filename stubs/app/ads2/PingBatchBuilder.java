// Stand-in for the mobile ads SDK's internal monitoring ping batch builder.
package app.ads2;

public class PingBatchBuilder {
    public void addEntry(PingEntryBuilder entry) {
    }

    public PingBatch build() {
        return null;
    }

    public void clear() {
    }

    public int getEntryCount() {
        return 0;
    }
}

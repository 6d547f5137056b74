// Stand-in for the mediation signals adapter's dispatch group (counts pending loads; notifies nobody here).
package id;

public class BidBatch {
    public void enter() {
    }

    public void leave() {
    }

    public void whenDone(Runnable onDone) {
    }
}

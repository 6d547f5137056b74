// Stand-in for the mobile ads SDK's internal load-queue listener.
package app.ads2;

public class QueueListener {
    public final AdLoadQueue queue;

    public QueueListener(AdLoadQueue queue) {
        this.queue = queue;
    }
}

/*
 * Holds at most one QueueListener. notifyListener calls onFinished on that listener's queue, and
 * does nothing until setListener has been called.
 */
package app.ads2;

public final class ListenerHolder {
    public QueueListener listener = null;

    public final void notifyListener() {
        QueueListener listener = this.listener;
        if (listener != null) {
            listener.queue.onFinished();
        }
    }

    public final void setListener(QueueListener listener) {
        this.listener = listener;
    }
}

/*
 * Runs ad loads one at a time: at most one QueuedLoad is current, and further AdLoadRequests wait
 * in a FIFO deque. The constructor registers a QueueListener on the ListenerHolder, whose
 * notifyListener calls onFinished on the listener's queue. onFinished resets state to 1 and starts
 * the next eligible request. processQueue makes the first acceptable request current and attaches
 * a LoadCallback, and the static helpers expose the deque, state and processQueue and clear
 * current from outside. All shared fields are guarded by the instance monitor.
 */
package app.ads2;

import java.util.ArrayDeque;

import javax.annotation.concurrent.GuardedBy;

import app.ads2.sdk.AdComponent;

public final class AdLoadQueue<R extends AdComponent<AdT>, AdT extends BaseAd> {
    public final LoadPolicy loader;
    public final ListenerHolder listenerHolder;
    public final AdRequestFactory<R, AdT> adapter;
    @GuardedBy("this")
    public QueuedLoad<R, AdT> current;
    @GuardedBy("this")
    public final ArrayDeque<AdLoadRequest<R, AdT>> pendingQueue;
    @GuardedBy("this")
    public int state = 1;

    public AdLoadQueue(LoadPolicy loader, ListenerHolder listenerHolder, AdRequestFactory<R, AdT> adapter) {
        this.loader = loader;
        this.listenerHolder = listenerHolder;
        this.adapter = adapter;
        this.pendingQueue = new ArrayDeque<>();
        listenerHolder.setListener(new QueueListener(this));
    }

    /**
     * Returns null when no load is current, but state still becomes 2 in that case.
     */
    public final synchronized AsyncResult<LoadResult<R, AdT>> startRequest(AdLoadRequest<R, AdT> request) {
        this.state = 2;
        if (isIdle()) {
            return null;
        }
        return this.current.load(request);
    }

    public final synchronized void enqueue(AdLoadRequest<R, AdT> request) {
        this.pendingQueue.add(request);
    }

    public final void onFinished() {
        synchronized (this) {
            this.state = 1;
            processQueue();
        }
    }

    @GuardedBy("this")
    public final synchronized boolean isIdle() {
        return this.current == null;
    }

    @GuardedBy("this")
    public final synchronized void processQueue() {
        // When this flag is on and the app config is disabled, every waiting request is dropped
        // and nothing starts.
        if (FlagRegistry.getInstance().get(Flags.CLEAR_QUEUE_WITHOUT_CONFIG).booleanValue() && !core.Registry.getAppState().getSettings().getConfig().isEnabled()) {
            this.pendingQueue.clear();
            return;
        }
        if (isIdle()) {
            while (!this.pendingQueue.isEmpty()) {
                AdLoadRequest<R, AdT> pollFirst = this.pendingQueue.pollFirst();
                // A request whose key is null or refused by the loader is polled and discarded,
                // not requeued. For example, the queue [A refused, B accepted] leaves B current
                // and the deque empty.
                if (pollFirst == null || (pollFirst.getKey() != null && this.loader.canLoad(pollFirst.getKey()))) {
                    QueuedLoad<R, AdT> load = new QueuedLoad<>(this.loader, this.adapter, pollFirst);
                    this.current = load;
                    load.setCallback(new LoadCallback(this, pollFirst));
                    return;
                }
            }
        }
    }

    public static ArrayDeque getPendingQueue(AdLoadQueue queue) {
        return queue.pendingQueue;
    }

    public static void clearCurrent(AdLoadQueue queue, QueuedLoad load) {
        queue.current = null;
    }

    public static void resumeQueue(AdLoadQueue queue) {
        queue.processQueue();
    }

    public static int getState(AdLoadQueue queue) {
        return queue.state;
    }
}

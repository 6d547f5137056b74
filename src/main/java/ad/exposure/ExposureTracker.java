/*
 * Runs a repeating exposure pass on the main looper. The poll task posts one cycle every 200 ms.
 * Each cycle resets the counters, has the registry scan the sessions, and passes the root
 * traverser's JSON to the reporter. It then tells listeners how many views were counted and how
 * long the cycle took. The tracker is also the traverser's visitor: onVisit uses the registry's
 * per-pass maps to tag ad views, attach verification records and skip underlying views. Registry
 * state lasts only one pass and is cleared at the end of sendSnapshot. Polling runs only while
 * start has installed postHandler, and stop removes it.
 */
package ad.exposure;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.viewability.TraverserFactory;
import app.viewability.ViewTraverser;
import util.Clock;
import util.JsonUtils;
import util.ViewUtils;
import dispatch.EventDispatcher;

public class ExposureTracker implements ViewTraverser.Visitor {

    public interface ViewTickListener extends TickListener {
        void onViewTick(int index, long millis);
    }

    public interface TickListener {
        void onTick(int index, long millis);
    }

    public static ExposureTracker instance = new ExposureTracker();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only between scheduleLoop and stopLoop. The poll task checks it, so nulling it ends
     * the repetition.
     */
    public static Handler postHandler = null;
    public List<TickListener> listeners = new ArrayList<>();
    public ViewRegistry viewRegistry = new ViewRegistry();
    public TraverserFactory adapterProvider = new TraverserFactory();
    /**
     * Views counted in the current cycle: every visited view that is trackable and not classified
     * as underlying.
     */
    public int impressions;
    public long startTime;
    public ExposureReporter eventSender = new ExposureReporter(new EventDispatcher());
    public static final Runnable flushTask = new Runnable() { // from class: ad.exposure.ExposureTracker.1
        @Override // java.lang.Runnable
        public void run() {
            ExposureTracker.runCycleOf(ExposureTracker.getInstance());
        }
    };
    /**
     * Reposts itself every 200 ms, and queues a flush cycle ahead of each repost, until
     * postHandler becomes null.
     */
    public static final Runnable pollTask = new Runnable() { // from class: ad.exposure.ExposureTracker.2
        @Override // java.lang.Runnable
        public void run() {
            if (ExposureTracker.getPostHandler() != null) {
                ExposureTracker.getPostHandler().post(ExposureTracker.getFlushTask());
                ExposureTracker.getPostHandler().postDelayed(ExposureTracker.getPollTask(), 200);
            }
        }
    };

    public static void runCycleOf(ExposureTracker exposureTracker) {
        exposureTracker.runCycle();
    }

    public static ExposureReporter eventSenderOf(ExposureTracker exposureTracker) {
        return exposureTracker.eventSender;
    }

    public static Handler getPostHandler() {
        return postHandler;
    }

    public static Runnable getFlushTask() {
        return flushTask;
    }

    public static Runnable getPollTask() {
        return pollTask;
    }

    public static ExposureTracker getInstance() {
        return instance;
    }

    /**
     * Merges the view's bounds into the parent JSON. A view registered as an ad view gets its id
     * and is not descended into. Any other view gets its verification record and is traversed
     * further, with the parent flag set when it is an ancestor of an ad view.
     */
    @Override
    public void onVisit(View view, ViewTraverser viewTraverser, JSONObject json) {
        if (!ViewUtils.isTrackable(view)) {
            return;
        }
        ViewKind classifyView = this.viewRegistry.classifyView(view);
        // Underlying views are those visited before any ad view in this pass, so they are neither
        // counted nor recorded.
        if (classifyView == ViewKind.UNDERLYING_VIEW) {
            return;
        }
        JSONObject bounds = viewTraverser.getBounds(view);
        JsonUtils.merge(json, bounds);
        if (!applyCachedId(view, bounds)) {
            attachViewInfo(view, bounds);
            recordView(view, viewTraverser, bounds, classifyView);
        }
        this.impressions++;
    }

    public void start() {
        scheduleLoop();
    }

    /**
     * onTick gets the elapsed time converted to milliseconds. ViewTickListener instances also get
     * onViewTick, with the raw nanosecond value.
     */
    public final void notifyListeners(long elapsedNanos) {
        if (this.listeners.size() > 0) {
            for (TickListener tickListener : this.listeners) {
                tickListener.onTick(this.impressions, TimeUnit.NANOSECONDS.toMillis(elapsedNanos));
                if (tickListener instanceof ViewTickListener) {
                    ((ViewTickListener) tickListener).onViewTick(this.impressions, elapsedNanos);
                }
            }
        }
    }

    public final void recordView(View view, ViewTraverser viewTraverser, JSONObject json, ViewKind viewKind) {
        viewTraverser.traverse(view, json, this, viewKind == ViewKind.PARENT_VIEW);
    }

    /**
     * Only sessions that the scan marked as failed have a reason. For those, bounds are written
     * with the id and the reason, and nothing is written otherwise.
     */
    public final void recordTagged(String id, View view, JSONObject json) {
        ViewTraverser leafTraverser = this.adapterProvider.getLeafTraverser();
        String failureReason = this.viewRegistry.getFailureReason(id);
        if (failureReason != null) {
            JSONObject bounds = leafTraverser.getBounds(view);
            JsonUtils.putId(bounds, id);
            JsonUtils.putReason(bounds, failureReason);
            JsonUtils.merge(json, bounds);
        }
    }

    /**
     * An id can be taken only once per pass. Setting obstructed here means that every view visited
     * after the first ad view is classed as an obstruction instead of being skipped.
     */
    public final boolean applyCachedId(View view, JSONObject json) {
        String takeViewId = this.viewRegistry.takeViewId(view);
        if (takeViewId == null) {
            return false;
        }
        JsonUtils.putId(json, takeViewId);
        this.viewRegistry.setObstructed();
        return true;
    }

    /**
     * Stops polling and drops listeners, then posts one final flush on the main looper.
     */
    public void reset() {
        stop();
        this.listeners.clear();
        mainHandler.post(new Runnable() { // from class: ad.exposure.ExposureTracker.3
            @Override 
            public void run() {
                ExposureTracker.eventSenderOf(ExposureTracker.this).flushQueue();
            }
        });
    }

    public final void attachViewInfo(View view, JSONObject json) {
        ViewRegistry.ViewRecord takeRecord = this.viewRegistry.takeRecord(view);
        if (takeRecord != null) {
            JsonUtils.putRecord(json, takeRecord);
        }
    }

    public void stop() {
        stopLoop();
    }

    /**
     * Each failed session gets its own JSON and a one-element id set, so its reason is queued
     * separately. Example: failed {a, b} gives two queueEvents calls. All ready sessions share one
     * traversal from the root traverser, with a null view. When no session is ready, only a flush
     * is posted. The registry is cleared last, so that the next pass rebuilds it.
     */
    public void sendSnapshot() {
        this.viewRegistry.scan();
        long nanos = Clock.nanoTime();
        ViewTraverser rootTraverser = this.adapterProvider.getRootTraverser();
        if (this.viewRegistry.getFailedIds().size() > 0) {
            Iterator<String> it = this.viewRegistry.getFailedIds().iterator();
            while (it.hasNext()) {
                String next = it.next();
                JSONObject bounds = rootTraverser.getBounds(null);
                recordTagged(next, this.viewRegistry.getViewById(next), bounds);
                JsonUtils.markComplete(bounds);
                HashSet<String> hashSet = new HashSet<>();
                hashSet.add(next);
                this.eventSender.queueEvents(bounds, hashSet, nanos);
            }
        }
        if (this.viewRegistry.getReadyIds().size() > 0) {
            JSONObject bounds2 = rootTraverser.getBounds(null);
            recordView(null, rootTraverser, bounds2, ViewKind.PARENT_VIEW);
            JsonUtils.markComplete(bounds2);
            this.eventSender.queueSelectedEvents(bounds2, this.viewRegistry.getReadyIds(), nanos);
        } else {
            this.eventSender.flushQueue();
        }
        this.viewRegistry.clear();
    }

    /**
     * The order matters: counters are reset first so that the elapsed time covers the snapshot
     * only.
     */
    public final void runCycle() {
        resetCounters();
        sendSnapshot();
        notifyElapsed();
    }

    public final void resetCounters() {
        this.impressions = 0;
        this.startTime = Clock.nanoTime();
    }

    public final void notifyElapsed() {
        notifyListeners(Clock.nanoTime() - this.startTime);
    }

    /**
     * The null check makes repeated start calls harmless. A flush is posted at once, and polling
     * begins 200 ms later.
     */
    public final void scheduleLoop() {
        if (postHandler == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            postHandler = handler;
            handler.post(flushTask);
            postHandler.postDelayed(pollTask, 200);
        }
    }

    /**
     * Only the poll task is removed, so a flush that is already queued may still run once.
     */
    public final void stopLoop() {
        Handler handler = postHandler;
        if (handler != null) {
            handler.removeCallbacks(pollTask);
            postHandler = null;
        }
    }
}

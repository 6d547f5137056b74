/*
 * Forwards each snapshot request to an event dispatcher as a task object that carries this
 * reporter, so queuing and flushing run wherever the dispatcher runs them. Through the callback
 * getter and setter, the reporter also holds a single JSON payload for those tasks.
 */
package ad.exposure;

import java.util.HashSet;

import org.json.JSONObject;

import dispatch.EventDispatcher;
import dispatch.FlushQueueTask;
import dispatch.PayloadBridge;
import dispatch.QueueEventsTask;
import dispatch.QueueSelectedEventsTask;

public class ExposureReporter implements PayloadBridge.Callback {
    public final EventDispatcher dispatcher;
    /**
     * The last value passed to setPayload, replaced on each call; it stays null until the first
     * call.
     */
    public JSONObject payload;

    public ExposureReporter(EventDispatcher eventDispatcher) {
        this.dispatcher = eventDispatcher;
    }

    public void flushQueue() {
        this.dispatcher.post(new FlushQueueTask(this));
    }

    @Override // dispatch.PayloadBridge.Callback
    public void setPayload(JSONObject json) {
        this.payload = json;
    }

    @Override // dispatch.PayloadBridge.Callback
    public JSONObject getPayload() {
        return this.payload;
    }

    public void queueSelectedEvents(JSONObject json, HashSet<String> hashSet, long timestamp) {
        this.dispatcher.post(new QueueSelectedEventsTask(this, hashSet, json, timestamp));
    }

    public void queueEvents(JSONObject json, HashSet<String> hashSet, long timestamp) {
        this.dispatcher.post(new QueueEventsTask(this, hashSet, json, timestamp));
    }
}

// Stand-in for the Open Measurement SDK's task that publishes an empty state.
package dispatch;

public class FlushQueueTask extends PayloadBridge {
    public FlushQueueTask(Callback callback) {
    }
}

// Stand-in for the Open Measurement SDK's task that publishes a state update to some sessions.
package dispatch;

import org.json.JSONObject;

import java.util.HashSet;

public class QueueSelectedEventsTask extends PayloadBridge {
    public QueueSelectedEventsTask(Callback callback, HashSet<String> sessionIds, JSONObject state, long timestamp) {
    }
}

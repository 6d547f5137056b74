// Stand-in for the Open Measurement SDK's task that publishes a state to some sessions.
package dispatch;

import org.json.JSONObject;

import java.util.HashSet;

public class QueueEventsTask extends PayloadBridge {
    public QueueEventsTask(Callback callback, HashSet<String> sessionIds, JSONObject state, long timestamp) {
    }
}

// Stand-in for the Open Measurement SDK's background task base and its state provider.
package dispatch;

import org.json.JSONObject;

public abstract class PayloadBridge {
    public interface Callback {
        void setPayload(JSONObject json);

        JSONObject getPayload();
    }
}

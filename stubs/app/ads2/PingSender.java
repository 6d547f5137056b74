// Stand-in for the mobile ads SDK's internal HTTP ping sender (sends nothing here).
package app.ads2;

import android.content.Context;

public class PingSender {
    public PingSender(Context context, String sdkVersion, NetworkClient client, int callingUid, Object options) {
    }

    public void send(PingRequest request) {
    }
}

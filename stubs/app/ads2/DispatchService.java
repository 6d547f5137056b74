// Stand-in for the mobile ads SDK's internal correlation service.
package app.ads2;

import android.os.Handler;

public class DispatchService {
    public static Handler getHandler(DispatchService service) {
        return null;
    }

    public static void handleBroadcast(DispatchService service) {
    }
}

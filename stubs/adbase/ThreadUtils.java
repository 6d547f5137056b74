// Stand-in for the mediation signals adapter's main-thread helper.
package adbase;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}

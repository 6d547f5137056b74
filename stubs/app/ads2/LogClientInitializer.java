// Stand-in for the mobile ads SDK's internal log client set-up task.
package app.ads2;

import android.content.Context;
import com.google.android.gms.tasks.TaskCompletionSource;

public class LogClientInitializer implements Runnable {
    public LogClientInitializer(Context context, TaskCompletionSource<LogClient> client) {
    }

    @Override
    public void run() {
    }
}

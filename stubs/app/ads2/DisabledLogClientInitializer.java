// Stand-in for the mobile ads SDK's internal log client set-up task when logging is off.
package app.ads2;

import com.google.android.gms.tasks.TaskCompletionSource;

public class DisabledLogClientInitializer implements Runnable {
    public DisabledLogClientInitializer(TaskCompletionSource<LogClient> client) {
    }

    @Override
    public void run() {
    }
}

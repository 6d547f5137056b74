// Stand-in for the mobile ads SDK's internal log client set-up task.
package app.ads2;

import android.content.Context;
import app.tasks.AsyncResultSource;

public class LogClientInitializer implements Runnable {
    public LogClientInitializer(Context context, AsyncResultSource<LogClient> client) {
    }

    @Override
    public void run() {
    }
}

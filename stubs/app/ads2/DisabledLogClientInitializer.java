// Stand-in for the mobile ads SDK's internal log client set-up task when logging is off.
package app.ads2;

import app.tasks.AsyncResultSource;

public class DisabledLogClientInitializer implements Runnable {
    public DisabledLogClientInitializer(AsyncResultSource<LogClient> client) {
    }

    @Override
    public void run() {
    }
}

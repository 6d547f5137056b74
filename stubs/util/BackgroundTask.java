// Stand-in for the mobile ads SDK's internal background task base.
package util;

import app.ads2.AsyncResult;

public abstract class BackgroundTask {
    public abstract void run();

    public AsyncResult<?> createFuture() {
        return null;
    }
}

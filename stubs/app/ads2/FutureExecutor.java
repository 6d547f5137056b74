// Stand-in for the mobile ads SDK's internal listening executor.
package app.ads2;

import java.util.concurrent.Executor;

public interface FutureExecutor extends Executor {
    AsyncResult<?> submit(Runnable task);
}

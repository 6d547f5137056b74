/*
 * Offers app-wide static executors: an unbounded cached pool for one-off tasks and a scheduled
 * pool with 50 core threads for delayed and fixed-rate work.
 */
package app.stats;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskRunner {
    public static ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    public static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(50);

    public TaskRunner() {
    }

    public static ScheduledFuture<?> scheduleDelayed(Runnable task, long delay, TimeUnit unit) {
        return scheduler.schedule(task, delay, unit);
    }

    public static ScheduledFuture<?> scheduleRepeating(Runnable task, long initialDelay, long period, TimeUnit unit) {
        // A run starts every period whatever the length of earlier runs, and if one run throws,
        // the later runs are suppressed.
        return scheduler.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    public static Future<?> submitTask(Runnable task) throws RejectedExecutionException, NullPointerException {
        // Exceptions thrown by the task are caught in the returned Future and not passed on to the
        // caller.
        return cachedExecutor.submit(task);
    }
}

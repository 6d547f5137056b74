// Stand-in for the mobile ads SDK's internal shared executors (none here).
package app.ads2;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerHolder {
    public static Executor CALLBACK_EXECUTOR;
    public static FutureExecutor BACKGROUND_EXECUTOR;
    public static FutureExecutor TASK_EXECUTOR;
    public static ScheduledExecutorService SCHEDULED_EXECUTOR;
    public static Scheduler scheduler;
}

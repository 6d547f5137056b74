/*
 * Sends log events through a log client that becomes available asynchronously. create() runs an
 * initializer on the given executor, hands it a TaskCompletionSource, and keeps that source's
 * Task. Every public log method funnels into logEventInternal, which chains work onto that Task
 * with continueWith on the same executor. A static log source, changeable through setLogSource, is
 * stamped onto each event as it is built.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;
import java.util.concurrent.Executor;

public final class EventLogger {
    /**
     * Volatile, so a value set by setLogSource on one thread is seen when events are built on
     * another; it starts at 1.
     */
    public static volatile int logSource = 1;

    public static final int LOG_SOURCE_NONE;

    public final Context context;

    public final Executor executor;

    public final Task<LogClient> logger;

    public final boolean enabled;

    static {
        LOG_SOURCE_NONE = 0;
    }

    public static EventLogger create(Context context, Executor executor, boolean enabled) {
        TaskCompletionSource logger = new TaskCompletionSource<>();
        // Either way an initializer runs on the executor with the same completion source, so the
        // kept Task completes in both modes; only the enabled initializer gets the context.
        if (enabled) {
            executor.execute(new LogClientInitializer(context, logger));
        } else {
            executor.execute(new DisabledLogClientInitializer(logger));
        }
        return new EventLogger(context, executor, logger.getTask(), enabled);
    }

    /**
     * Duration 0 and no exception or key; the string becomes the event type.
     */
    public final Task<Boolean> logEvent(int count, String value) {
        return logEventInternal(count, 0L, null, null, null, value);
    }

    public final Task<Boolean> logEventWithException(int count, long duration, Exception exception) {
        return logEventInternal(count, duration, exception, null, null, null);
    }

    public final Task<Boolean> logEventWithDuration(int count, long duration) {
        return logEventInternal(count, duration, null, null, null, null);
    }

    public final Task<Boolean> logEventWithDurationAndMessage(int count, long duration, String value) {
        return logEventInternal(count, duration, null, null, null, value);
    }

    public final Task<Boolean> logEventWithDurationAndMap(int count, long duration, String key, Map<String, String> value) {
        return logEventInternal(count, duration, null, key, value, null);
    }

    public final Task<Boolean> logEventInternal(int count, long duration, Exception exception, String key, Map<String, String> value, String type) {
        // When disabled, nothing is logged; the result only reflects whether the client became available.
        if (!enabled) {
            return logger.continueWith(executor, Task::isSuccessful);
        }

        // logSource is read at this point, so a change made through setLogSource affects only
        // events built afterwards, not those already built.
        LogEventBuilder builder = LogEvent.newBuilder();
        builder.setPackageName(context.getPackageName());
        builder.setDuration(duration);
        builder.setLogSource(EventLogger.logSource);
        if (exception != null) {
            builder.setStackTrace(StackTraceFormatter.format(exception));
            builder.setExceptionClass(exception.getClass().getName());
        }
        if (type != null) {
            builder.setType(type);
        }
        if (key != null) {
            builder.setKey(key);
        }

        // Only a non-null exception, type or key was copied onto the builder above. LogTask
        // receives the builder and the count and runs only once the client Task completes.
        return logger.continueWith(executor, new LogTask(builder, count));
    }

    public EventLogger(Context context, Executor executor, Task<LogClient> logger, boolean enabled) {
        this.context = context;
        this.executor = executor;
        this.logger = logger;
        this.enabled = enabled;
    }

    public static void setLogSource(int source) {
        EventLogger.logSource = source;
    }
}

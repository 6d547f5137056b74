/*
 * Background task that hands a URL and its parameters to a CacheHandler, and registers itself with
 * the task registry when constructed. When the async-cache flag is on and the handler is an
 * AsyncCacheHandler, createFuture submits loadAsync to the task executor and passes this task
 * along. Otherwise the base class builds the future.
 */
package app.ads2;

public final class AsyncUrlTask extends util.BackgroundTask {
    public final TaskOwner loader;

    public final CacheHandler handler;

    public final String url;

    public final String[] params;

    public AsyncUrlTask(TaskOwner loader, CacheHandler handler, String url, String[] params) {
        this.loader = loader;
        this.handler = handler;
        this.url = url;
        this.params = params;
        core.Registry.getTaskRegistry().register(this);
    }

    @Override // util.BackgroundTask
    public final void run() {
        try {
            this.handler.load(this.url, this.params);
        } finally {
            // Being in finally, the CompletionNotifier is posted to the main handler even when
            // load throws.
            util.DeviceUtils.MAIN_HANDLER.post(new CompletionNotifier(this));
        }
    }

    @Override // util.BackgroundTask
    public final AsyncResult<?> createFuture() {
        if (FlagRegistry.getInstance().get(Flags.ASYNC_CACHE_TASKS).booleanValue()) {
            CacheHandler handler = this.handler;
            if (handler instanceof AsyncCacheHandler) {
                return SchedulerHolder.TASK_EXECUTOR.submit(() -> this.handler.loadAsync(this.url, this.params, this));
            }
        }
        return super.createFuture();
    }

    public final String getUrl() {
        return this.url;
    }
}

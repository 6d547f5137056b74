/*
 * Bundles the ten collaborators an ad load needs. When called, it builds an AdLoaderTask from
 * itself, starts it and returns that task as the result. Each call creates a fresh task, so
 * calling twice starts two separate tasks that share the same dependencies. Static getters return
 * each stored dependency for a given callable, and nothing here checks the dependencies for null.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcjf;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Implements raw Callable, so call returns Object and callers must cast the result to
 * AdLoaderTask.
 */
public final class AdLoaderCallable implements Callable {
    public final Context context;

    public final Executor executor;

    public final EventTracker eventTracker;

    public final AdNetworkClient networkClient;

    public final zzcjf clientInfo;

    public final core.AdConfiguration adConfiguration;

    public final ViewFactory viewFactory;

    public final TaskMonitor taskMonitor;

    public final ResponseCache responseCache;

    public final PingReporter pingReporter;

    /**
     * Parameter order differs from field order: responseCache comes before eventTracker and
     * taskMonitor. Callers must follow this signature, not the field list.
     */
    public AdLoaderCallable(Context context, Executor executor, AdNetworkClient networkClient, zzcjf clientInfo, core.AdConfiguration adConfiguration, ViewFactory viewFactory, ResponseCache responseCache, EventTracker eventTracker, TaskMonitor taskMonitor, PingReporter pingReporter) {
        this.context = context;
        this.executor = executor;
        this.networkClient = networkClient;
        this.clientInfo = clientInfo;
        this.adConfiguration = adConfiguration;
        this.viewFactory = viewFactory;
        this.responseCache = responseCache;
        this.eventTracker = eventTracker;
        this.taskMonitor = taskMonitor;
        this.pingReporter = pingReporter;
    }

    /**
     * Calls start before returning, so whoever receives the task gets one that has already been
     * started and must not start it again.
     */
    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        AdLoaderTask task = new AdLoaderTask(this);
        task.start();
        return task;
    }

    public static Context getContext(AdLoaderCallable callable) {
        return callable.context;
    }

    public static AdNetworkClient getNetworkClient(AdLoaderCallable callable) {
        return callable.networkClient;
    }

    public static core.AdConfiguration getAdConfiguration(AdLoaderCallable callable) {
        return callable.adConfiguration;
    }

    public static zzcjf getClientInfo(AdLoaderCallable callable) {
        return callable.clientInfo;
    }

    public static ViewFactory getViewFactory(AdLoaderCallable callable) {
        return callable.viewFactory;
    }

    public static TaskMonitor getTaskMonitor(AdLoaderCallable callable) {
        return callable.taskMonitor;
    }

    public static ResponseCache getResponseCache(AdLoaderCallable callable) {
        return callable.responseCache;
    }

    public static PingReporter getPingReporter(AdLoaderCallable callable) {
        return callable.pingReporter;
    }

    public static EventTracker getEventTracker(AdLoaderCallable callable) {
        return callable.eventTracker;
    }

    public static Executor getExecutor(AdLoaderCallable callable) {
        return callable.executor;
    }
}

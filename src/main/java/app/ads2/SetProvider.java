/*
 * Supplies the set of AdEventHandler bindings that EventModule.provideListeners builds from the
 * current ContextBundle and the shared background executor.
 */
package app.ads2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProvider implements Producer {
    public final EventModule module;
    public final Provider<ContextBundle> provider;
    public final Provider<Executor> executor;

    @Override
    public final Object get() {
        ContextBundle contextBundle = this.provider.get();
        FutureExecutor executor = SchedulerHolder.BACKGROUND_EXECUTOR;
        // The executor and the returned set both go through Checks.ensureNotNull before they are
        // used or returned.
        Checks.ensureNotNull(executor);
        Set<ProvidedBinding<AdEventHandler>> set = EventModule.provideListeners(contextBundle, executor);
        Checks.ensureNotNull(set);
        return set;
    }

    public SetProvider(EventModule eventModule, Provider<ContextBundle> provider, Provider<Executor> provider2) {
        this.module = eventModule;
        this.provider = provider;
        this.executor = provider2;
    }
}

/*
 * Builds the set of EventObserver bindings from the ContextBundle provider and the scheduler held
 * statically in SchedulerHolder. The scheduler and the resulting set both pass through
 * Checks.checkNotNull.
 */
package app.ads2;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Provides the event observer bindings.
 */
@SuppressWarnings({
        "rawtypes",
        "unchecked"
})
public final class EventSetProducer
        implements Producer {


    public final Provider<ContextBundle> root;
    public final Provider<Executor> key;
    public final EventModule module;


    @Override
    public final Object get() {
        ContextBundle seed = this.root.get();
        // The scheduler comes from shared static state, not from the injected executor provider.
        // SchedulerHolder.scheduler therefore has to be assigned before get runs.
        Scheduler context = SchedulerHolder.scheduler;
        Checks.checkNotNull(context);
        Set<ListenerBinding<EventObserver>> bindings = EventModule.provideEventBindings(seed, context);
        Checks.checkNotNull(bindings);
        return bindings;
    }


    public EventSetProducer(EventModule eventModule, Provider<ContextBundle> s,
                            Provider<Executor> executorProvider) {

        module = eventModule;
        root = s;
        key = executorProvider;
    }
}

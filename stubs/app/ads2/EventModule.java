// Stand-in for the mobile ads SDK's internal event module.
package app.ads2;

import java.util.Set;
import java.util.concurrent.Executor;

public final class EventModule {
    public static Set<ProvidedBinding<AdEventHandler>> provideListeners(ContextBundle bundle, Executor executor) {
        return null;
    }

    public static Set<ListenerBinding<EventObserver>> provideEventBindings(ContextBundle bundle, Scheduler scheduler) {
        return null;
    }
}

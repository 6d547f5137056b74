/*
 * Builds an EventDispatcher from the set of listener bindings. get casts the provider to
 * SetProducer, so any other provider type throws ClassCastException.
 */
package app.ads2;

import java.util.Set;

public final class SetBuilder implements Producer<EventDispatcher> {
    public final Provider<Set<ProvidedBinding<DispatchListener>>> setProvider;

    @Override
    public final EventDispatcher get() {
        Set set = ((SetProducer) this.setProvider).get();
        return new EventDispatcher(set);
    }

    public SetBuilder(Provider<Set<ProvidedBinding<DispatchListener>>> provider) {
        this.setProvider = provider;
    }
}

/*
 * Collects single providers and collection providers into two lists presized from the given
 * counts. build passes both lists to a new SetProducer. The add methods cast away the wildcard
 * types and return this, so calls can be chained.
 */
package app.ads2;

import java.util.Collection;
import java.util.List;

public final class ListBuilder<T> {
    public final List<Provider<T>> providers;
    public final List<Provider<Collection<T>>> collectionProviders;

    public ListBuilder(int providerCount, int collectionCount, SetToken token) {
        this.providers = SetFactory.presizedList(providerCount);
        this.collectionProviders = SetFactory.presizedList(collectionCount);
    }

    public final ListBuilder<T> addCollectionProvider(Provider<? extends Collection<? extends T>> provider) {
        this.collectionProviders.add((Provider) provider);
        return this;
    }

    public final ListBuilder<T> addProvider(Provider<? extends T> provider) {
        this.providers.add((Provider) provider);
        return this;
    }

    public final SetProducer<T> build() {
        return new SetProducer<>(this.providers, this.collectionProviders, null);
    }
}

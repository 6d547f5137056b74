/*
 * Merges single-element providers and collection providers into one read-only Set. get calls every
 * collection provider first to count the total size. It then adds each single element, followed by
 * each collection's elements. Null elements are rejected, and duplicates collapse, so the result
 * can be smaller than the count.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** A {@link Producer} for {@code Set<T>} bindings. */
@SuppressWarnings("rawtypes")
public final class SetProducer<T> implements Producer<Set<T>> {

  /**
   * Shared producer of an empty set, created once through ProducerFactory.
   */
  public static final Producer<Set<Object>> EMPTY =
      ProducerFactory.create(Collections.<Object>emptySet());

  public final List<Provider<T>> contributingProviders;
  @SuppressWarnings("unchecked")
  public final List<Provider<Collection<T>>> contributingCollectionProviders;

  /** Returns a new {@link ListBuilder}. */
  public static <T> ListBuilder<T> createBuilder(
      int individualProviderSize, int collectionProviderSize) {
    // The two counts pass through to ListBuilder as the expected numbers of single and collection
    // contributions.
    return new ListBuilder<>(individualProviderSize, collectionProviderSize, null);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Set<T> get() {

    // Example: 2 single providers plus collections of sizes 3 and 0 give depCount 5, which is used
    // only to size the set.
    int depCount = contributingProviders.size();
    List<Collection<T>> providedSets = new ArrayList<>(contributingCollectionProviders.size());
    for (int i = 0, size = contributingCollectionProviders.size(); i < size; i++) {
      // Collection providers are invoked here, before any single-element provider.
      Collection<T> providedSet = contributingCollectionProviders.get(i).get();
      depCount += providedSet.size();
      providedSets.add(providedSet);
    }

    Set<T> result = SetFactory.withExpectedSize(depCount);

    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = contributingProviders.size(); i < size; i++) {
      T setElement = contributingProviders.get(i).get();

      // A null element throws NullPointerException and aborts the whole get.
      Objects.requireNonNull(setElement);
      result.add(setElement);
    }

    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = providedSets.size(); i < size; i++) {
      for (T element : providedSets.get(i)) {
        Objects.requireNonNull(element);
        result.add(element);
      }
    }

    // Callers receive an unmodifiable view of the freshly built set.
    return Collections.unmodifiableSet(result);
  }

  @SuppressWarnings("unchecked")
  public SetProducer(List testProvider, List providedSets, SetProducerToken input) {
    contributingProviders = testProvider;
    contributingCollectionProviders = providedSets;
  }
}

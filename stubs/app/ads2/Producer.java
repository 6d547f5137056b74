// Stand-in for the mobile ads SDK's internal factory interface (dagger style); get() is a default because
// ClientFactory implements it without one.
package app.ads2;

public interface Producer<T> extends Provider<T> {
    @Override
    default T get() {
        return null;
    }
}

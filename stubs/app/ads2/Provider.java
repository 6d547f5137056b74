// Stand-in for the mobile ads SDK's internal provider interface (dagger style).
package app.ads2;

public interface Provider<T> {
    T get();
}

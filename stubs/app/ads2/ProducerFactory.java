// Stand-in for the mobile ads SDK's internal instance factory.
package app.ads2;

public final class ProducerFactory {
    public static <T> Producer<T> create(T instance) {
        return null;
    }
}

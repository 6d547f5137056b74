// Stand-in for the mobile ads SDK's internal result consumer.
package app.ads2;

public interface ResultConsumer<T> {
    void onResult(T result);
}

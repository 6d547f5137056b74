// Stand-in for the mobile ads SDK's internal consumer (both of its method names are called).
package app.ads2;

public interface Consumer {
    default void accept(Object value) {
    }

    default void onResult(Object value) {
    }
}

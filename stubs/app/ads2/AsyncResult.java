// Stand-in for the mobile ads SDK's internal listenable future.
package app.ads2;

public interface AsyncResult<T> {
}

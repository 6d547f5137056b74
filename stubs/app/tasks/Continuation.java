// Stand-in for the Play services Task continuation.
package app.tasks;

public interface Continuation<T, R> {
    R then(AsyncResult<T> task) throws Exception;
}

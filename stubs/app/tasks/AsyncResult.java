// Stand-in for the Play services Task.
package app.tasks;

import java.util.concurrent.Executor;

public abstract class AsyncResult<T> {
    public abstract boolean isSuccessful();

    public abstract <R> AsyncResult<R> continueWith(Executor executor, Continuation<T, R> continuation);
}

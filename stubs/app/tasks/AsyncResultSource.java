// Stand-in for the Play services TaskCompletionSource (completes nothing here).
package app.tasks;

public class AsyncResultSource<T> {
    public AsyncResult<T> getResult() {
        return null;
    }

    public void setValue(T value) {
    }

    public void setError(Exception error) {
    }
}

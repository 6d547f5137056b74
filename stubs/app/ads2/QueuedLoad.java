// Stand-in for the mobile ads SDK's internal in-flight ad load (loads nothing here).
package app.ads2;

public class QueuedLoad<R, AdT> {
    public QueuedLoad(LoadPolicy policy, AdRequestFactory<R, AdT> factory, AdLoadRequest<R, AdT> request) {
    }

    public AsyncResult<LoadResult<R, AdT>> load(AdLoadRequest<R, AdT> request) {
        return null;
    }

    public void setCallback(LoadCallback callback) {
    }
}

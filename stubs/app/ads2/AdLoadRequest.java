// Stand-in for the mobile ads SDK's internal queued ad load request.
package app.ads2;

public class AdLoadRequest<R, AdT> {
    public Object getKey() {
        return null;
    }
}

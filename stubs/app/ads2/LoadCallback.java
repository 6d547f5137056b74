// Stand-in for the mobile ads SDK's internal load completion callback.
package app.ads2;

public class LoadCallback {
    public LoadCallback(AdLoadQueue queue, AdLoadRequest request) {
    }
}

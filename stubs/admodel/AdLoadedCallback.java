// Stand-in for the mediation signals adapter's load listener.
package admodel;

public interface AdLoadedCallback {
    void onAdLoaded();
}

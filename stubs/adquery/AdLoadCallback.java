// Stand-in for the Google Mobile Ads SDK's query info callback (com.google.android.gms.ads.query.QueryInfoGenerationCallback).
package adquery;

public abstract class AdLoadCallback {
    public void onSuccess(AdResponse response) {
    }

    public void onFailure(String message) {
    }
}

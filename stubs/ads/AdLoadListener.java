// Stand-in for the mobile ads SDK's AdLoadCallback.
package ads;

import com.google.android.gms.ads.LoadAdError;

public abstract class AdLoadListener<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}

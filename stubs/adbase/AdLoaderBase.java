// Stand-in for the mediation signals adapter's adapter base (signals collector, loaded ads, error handler).
package adbase;

import android.content.Context;

import admodel.AdRequest;
import signalapi.SignalProvider;

import java.util.HashMap;
import java.util.Map;

public abstract class AdLoaderBase {
    public SignalProvider signalsProvider;
    public Object adsHandler;
    public Map<String, Object> loadedAds = new HashMap<>();

    public AdLoaderBase(LoaderConfig config) {
    }

    public abstract void loadBannerAd(Context context, AdRequest request, NativeListener listener);

    public abstract void loadNativeAd(Context context, AdRequest request, BannerListener listener);
}

/*
 * Loads banner and native ads per placement id. Each call builds a format loader from the request,
 * that placement's cached signals and the shared adsHandler, then posts its load through
 * ThreadUtils. Only the success callback stores the loader in loadedAds under the same id.
 */
package adloader;

import android.content.Context;

import adbase.AdLoaderBase;
import adbase.BannerListener;
import adbase.LoaderConfig;
import adbase.NativeListener;
import adbase.ThreadUtils;

import admodel.AdLoadedCallback;
import admodel.AdRequest;

import adformat.BannerAdLoader;
import adformat.NativeAdLoader;

import ads.signals.SignalStore;
import ads.signals.SignalsProvider;

public class AdLoader extends AdLoaderBase {
    /**
     * Shared with the SignalsProvider built in the constructor, and read by placement id on every
     * load.
     */
    public SignalStore cache;

    public AdLoader(LoaderConfig config) {
        super(config);
        cache = new SignalStore();
        signalsProvider = new SignalsProvider(cache);
    }

    @Override
    public void loadBannerAd(final Context context, final AdRequest request, final NativeListener nativeListener) {
        // The signals are looked up here on the calling thread, not inside the posted Runnable.
        final BannerAdLoader loader = new BannerAdLoader(context, cache.get(request.getPlacementId()), request, adsHandler, nativeListener);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadedCallback() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(request.getPlacementId(), loader);
                    }
                });
            }
        });
    }

    @Override
    public void loadNativeAd(final Context context, final AdRequest request, final BannerListener bannerListener) {
        // Same flow as loadBannerAd, but with a NativeAdLoader.
        final NativeAdLoader loader = new NativeAdLoader(context, cache.get(request.getPlacementId()), request, adsHandler, bannerListener);
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadedCallback() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(request.getPlacementId(), loader);
                    }
                });
            }
        });
    }
}

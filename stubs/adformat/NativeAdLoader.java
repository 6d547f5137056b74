// Stand-in for the mediation signals adapter's ad loader (loads nothing here).
package adformat;

import android.content.Context;

import admodel.AdLoadedCallback;
import admodel.AdRequest;
import adbase.BannerListener;
import ads.signals.SignalData;

public class NativeAdLoader {
    public NativeAdLoader(Context context, SignalData signal, AdRequest request, Object adsHandler,
                          BannerListener listener) {
    }

    public void load(AdLoadedCallback callback) {
    }
}

// Stand-in for the mediation signals adapter's ad loader (loads nothing here).
package adformat;

import android.content.Context;

import admodel.AdLoadedCallback;
import admodel.AdRequest;
import adbase.NativeListener;
import ads.signals.SignalData;

public class BannerAdLoader {
    public BannerAdLoader(Context context, SignalData signal, AdRequest request, Object adsHandler,
                          NativeListener listener) {
    }

    public void load(AdLoadedCallback callback) {
    }
}

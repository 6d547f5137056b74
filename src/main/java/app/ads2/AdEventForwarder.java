package app.ads2;

import com.google.android.gms.internal.ads.zzbew;

public final class AdEventForwarder extends AdListenerStub {
    public final ads.AdEventListener listener;

    public AdEventForwarder(ads.AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClicked() {
        ads.AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onClosed() {
        ads.AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onOpened() {
        ads.AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void onImpression() {
        ads.AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public final void onFailedToLoad(zzbew error) {
        ads.AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailedToLoad(error.t());
        }
    }

    @Override
    public final void onLoaded() {
        ads.AdEventListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public final void onFailedWithCode(int i) {
    }

    @Override
    public final void onLeftApplication() {
    }
}

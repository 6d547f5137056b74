/*
 * Adapts AdListenerStub callbacks onto a public AdListener. Six callbacks go to the matching onAd
 * method, and onFailedWithCode and onLeftApplication are dropped. The listener is fixed at
 * construction and may be null, in which case every callback does nothing.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.zzbew;

public final class AdEventForwarder extends AdListenerStub {
    public final AdListener listener;

    public AdEventForwarder(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClicked() {
        // Copies the field into a local before the null check; each forwarding method below does
        // the same.
        AdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onClosed() {
        AdListener listener = this.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onOpened() {
        AdListener listener = this.listener;
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    public final void onImpression() {
        AdListener listener = this.listener;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public final void onFailedToLoad(zzbew error) {
        AdListener listener = this.listener;
        if (listener != null) {
            // The error is converted through its t() call only when a listener exists, so with no
            // listener the error object is never touched.
            listener.onAdFailedToLoad(error.t());
        }
    }

    @Override
    public final void onLoaded() {
        AdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Code-only failures and leave-application events are not passed on to the AdListener.
     */
    @Override
    public final void onFailedWithCode(int errorCode) {
    }

    @Override
    public final void onLeftApplication() {
    }
}

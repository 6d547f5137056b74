/*
 * Relays ad load outcomes to an optional AdLoadListener, passing the stored ad object on success
 * and the converted error on failure.
 */
package app.ads2;

import ads.AdLoadListener;

import com.google.android.gms.internal.ads.zzbew;

/**
 * Forwards ad load results to an {@link AdLoadListener}.
 */
public final class AdLoadCallbackAdapter<AdT> extends AdListenerBase {
  public final AdLoadListener<AdT> listener;
  public final AdT adData;

  public AdLoadCallbackAdapter(AdLoadListener<AdT> listener, AdT adData) {
    this.listener = listener;
    this.adData = adData;
  }

  @Override
  public final void onAdLoaded() {
    // A missing listener or missing ad data both turn a successful load into a no-op.
    if (listener == null) {
      return;
    }
    if (adData != null) {
      listener.onAdLoaded(adData);
    }
  }

  @Override
  public final void onAdFailedToLoad(zzbew loadAdError) {
    if (listener != null) {
      // The raw error is converted through t() before it is handed on.
      listener.onAdFailedToLoad(loadAdError.t());
    }
  }
}

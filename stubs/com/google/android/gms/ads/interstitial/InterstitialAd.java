// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.interstitial.InterstitialAd).
// Serves a plain ad with no network: load() always succeeds; show() reports shown, impression and a
// small paid event, then dismissed. Every callback runs on the main looper. An ad shows once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        // Context, ad unit id and request are not read, and onAdFailedToLoad is never called.
        InterstitialAd ad = new PlainInterstitialAd();
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(ad));
    }

    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);

    private static final class PlainInterstitialAd extends InterstitialAd {
        private static int count;
        private final ResponseInfo responseInfo;
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidEventListener;
        private boolean shown;

        PlainInterstitialAd() {
            responseInfo = new ResponseInfo("placeholder-interstitial-" + (++count),
                    "com.google.ads.mediation.admob.AdMobAdapter");
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.paidEventListener = listener;
        }

        @Override
        public void show(Activity activity) {
            // The activity is not read and nothing appears on screen, whereas the SDK opens the ad
            // over that activity.
            Handler main = new Handler(Looper.getMainLooper());
            if (shown) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(
                                new AdError(0, "The ad has already been shown.", "com.google.android.gms.ads"));
                    }
                });
                return;
            }
            shown = true;
            main.post(() -> {
                if (callback != null) callback.onAdShowedFullScreenContent();
            });
            main.post(() -> {
                if (callback != null) callback.onAdImpression();
                // Every showing reports the same 1000 micros, that is 0.001 USD, not the value of
                // a served ad.
                if (paidEventListener != null) paidEventListener.onPaidEvent(new AdValue(1, "USD", 1000L));
            });
            // Dismissal follows at once with no user action, whereas the SDK reports it only when
            // the user closes the ad.
            main.post(() -> {
                if (callback != null) callback.onAdDismissedFullScreenContent();
            });
        }
    }
}

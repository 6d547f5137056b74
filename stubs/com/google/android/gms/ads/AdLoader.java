// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.AdLoader): no network. loadAd()
// always succeeds with a plain native ad (placeholder headline, body, call to action and a grey icon),
// reported on the main looper to the native-ad listener and then to AdListener.onAdLoaded. When the ad
// is bound to a NativeAdView it reports one impression and a small paid event; a tap on its call to
// action reports a click.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    /**
     * The request and its extras bundles are not read, and nothing here ever calls
     * onAdFailedToLoad.
     */
    public void loadAd(AdRequest adRequest) {
        NativeAd ad = new PlainNativeAd(adListener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdLoadedListener != null) nativeAdLoadedListener.onNativeAdLoaded(ad);
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored, so every loader built here serves the same
         * placeholder content.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class PlainNativeAd extends NativeAd {
        private static int count;
        private final ResponseInfo responseInfo;
        private AdListener adListener;
        private OnPaidEventListener paidEventListener;
        private boolean impressionRecorded;

        PlainNativeAd(AdListener adListener) {
            this.adListener = adListener;
            // Ids count up per process, so the first ad is placeholder-native-1, and the adapter
            // name is fixed; the SDK reports those of the real response.
            this.responseInfo = new ResponseInfo("placeholder-native-" + (++count),
                    "com.google.ads.mediation.admob.AdMobAdapter");
        }

        @Override
        public String getHeadline() {
            return "Sample ad";
        }

        @Override
        public String getBody() {
            return "This is a placeholder ad.";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public Image getIcon() {
            return new Image() {
                @Override
                public Drawable getDrawable() {
                    return new ColorDrawable(Color.LTGRAY);
                }
            };
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Override
        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.paidEventListener = listener;
        }

        @Override
        public boolean recordImpression(Bundle bundle) {
            if (impressionRecorded) return false;
            impressionRecorded = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adListener != null) adListener.onAdImpression();
                if (paidEventListener != null) paidEventListener.onPaidEvent(new AdValue(1, "USD", 1000L));
            });
            return true;
        }

        @Override
        public void performClick(Bundle bundle) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                }
            });
        }

        @Override
        public void destroy() {
            adListener = null;
            paidEventListener = null;
        }
    }
}

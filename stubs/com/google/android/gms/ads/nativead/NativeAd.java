// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.nativead.NativeAd).
// AdLoader serves a plain one with placeholder texts.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract ResponseInfo getResponseInfo();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    /** Called by NativeAdView when the ad is bound to it. */
    public abstract boolean recordImpression(Bundle bundle);

    /** Called by NativeAdView when its call-to-action view is tapped. */
    public abstract void performClick(Bundle bundle);

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

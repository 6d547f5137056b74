// Stand-in for the Google Mobile Ads SDK's ad format (com.google.android.gms.ads.AdFormat).
package com.google.android.gms.ads;

/**
 * Only two of the Google SDK's formats; the real enum also has BANNER and NATIVE, among others.
 */
public enum AdFormat {
    INTERSTITIAL,
    REWARDED
}

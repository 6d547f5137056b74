// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.initialization.InitializationStatus).
package com.google.android.gms.ads.initialization;

/**
 * Declares no methods; the SDK interface offers getAdapterStatusMap.
 */
public interface InitializationStatus {
}

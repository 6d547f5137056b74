// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.mediation.MediationExtrasReceiver):
// the type of the adapter classes that AdRequest.Builder.addNetworkExtrasBundle takes.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}

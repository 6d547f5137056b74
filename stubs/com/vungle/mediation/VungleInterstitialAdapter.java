// Stand-in for the Vungle mediation adapter class (com.vungle.mediation.VungleInterstitialAdapter); only
// named as the key of its extras bundle in an ad request.
package com.vungle.mediation;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class VungleInterstitialAdapter implements MediationExtrasReceiver {
}

// Stand-in for the AppLovin mediation adapter class (com.applovin.mediation.ApplovinAdapter); only
// named as the key of its extras bundle in an ad request.
package com.applovin.mediation;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class ApplovinAdapter implements MediationExtrasReceiver {
}

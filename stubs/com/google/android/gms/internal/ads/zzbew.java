// Stand-in for the mobile ads SDK's ad error parcel (obfuscated name as shipped).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.LoadAdError;

public class zzbew {
    public LoadAdError t() {
        return null;
    }
}

// Stand-in for the mobile ads SDK's ad request parcel (obfuscated name as shipped).
package com.google.android.gms.internal.ads;

public class zzbfd {
}

// Stand-in for the mobile ads SDK's ad size parcel (obfuscated name as shipped).
package com.google.android.gms.internal.ads;

public class zzbfi {
}

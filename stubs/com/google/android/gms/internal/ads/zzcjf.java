// Stand-in for the mobile ads SDK's version info parcel (obfuscated name as shipped).
package com.google.android.gms.internal.ads;

public class zzcjf {
    public String a;
}

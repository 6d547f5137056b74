// Stand-in for the mobile ads SDK's error parcel (obfuscated name as shipped).
package com.google.android.gms.ads.internal.util;

public class zzbd {
    public int a;
    public String b;
}

// Stand-in for the mobile ads SDK's video options parcel (obfuscated name as shipped).
package com.google.android.gms.internal.ads;

public class zzbtz {
}

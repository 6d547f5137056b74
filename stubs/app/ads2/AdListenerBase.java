// Stand-in for the mobile ads SDK's internal load-callback binder stub.
package app.ads2;

import com.google.android.gms.internal.ads.zzbew;

public abstract class AdListenerBase {
    public abstract void onAdLoaded();

    public abstract void onAdFailedToLoad(zzbew error);
}

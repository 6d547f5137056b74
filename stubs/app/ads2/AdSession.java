// Stand-in for the mobile ads SDK's internal ad session interface.
package app.ads2;

import com.google.android.gms.internal.ads.zzbfd;

public interface AdSession {
    void loadAd();

    void sendEvent(zzbfd event);

    void zza();
}

// Stand-in for the mobile ads SDK's internal app-open full-screen content callback interface.
package app.ads2;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.zzbew;

public interface AppOpenContentCallback {
    void onAdShown() throws RemoteException;

    void onAdClicked() throws RemoteException;

    void onAdFailedToShow(zzbew error) throws RemoteException;

    void onAdDismissed() throws RemoteException;

    void onAdImpression() throws RemoteException;
}

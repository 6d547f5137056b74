/*
 * Binder proxy that turns each app-open full-screen callback into a transaction on the remote
 * IBinder, using the interface descriptor given to the base class. Each of the five methods sends
 * its own transaction code in a freshly obtained parcel. Only the failure callback puts a payload
 * in the parcel: the zzbew error. A RemoteException from the call reaches the caller.
 */
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbew;

public final class AppOpenCallbackProxy extends BaseBinderProxy implements AppOpenContentCallback {
    public AppOpenCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    @Override // app.ads2.AppOpenContentCallback
    public final void onAdImpression() throws RemoteException {
        transact(5, obtainParcel());
    }

    @Override // app.ads2.AppOpenContentCallback
    public final void onAdClicked() throws RemoteException {
        transact(2, obtainParcel());
    }

    @Override // app.ads2.AppOpenContentCallback
    public final void onAdDismissed() throws RemoteException {
        transact(4, obtainParcel());
    }

    @Override // app.ads2.AppOpenContentCallback
    public final void onAdShown() throws RemoteException {
        transact(1, obtainParcel());
    }

    @Override // app.ads2.AppOpenContentCallback
    public final void onAdFailedToShow(zzbew error) throws RemoteException {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, error);
        transact(3, parcel);
    }
}

// Stand-in for the mobile ads SDK's internal remote ad interface.
package app.ads2;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.zzbfd;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteAd {
    void setListener(RemoteAdListener listener) throws RemoteException;

    void show(IObjectWrapper activity) throws RemoteException;

    void load(zzbfd request, RemoteAdLoadCallback callback) throws RemoteException;
}

// Stand-in for the mobile ads SDK's internal remote ad interface.
package app.ads2;

import android.os.RemoteException;
import com.google.android.gms.internal.ads.zzbfd;
import remote.ObjectHandle;

public interface RemoteAd {
    void setListener(RemoteAdListener listener) throws RemoteException;

    void show(ObjectHandle activity) throws RemoteException;

    void load(zzbfd request, RemoteAdLoadCallback callback) throws RemoteException;
}

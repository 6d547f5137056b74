// Stand-in for the mobile ads SDK's internal listener host.
package app.ads2;

import android.os.RemoteException;

public interface ListenerHost {
    void setListener(ListenerStub listener) throws RemoteException;
}

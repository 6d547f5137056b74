// Stand-in for the mobile ads SDK's internal remote call.
package app.ads2;

import android.os.RemoteException;

public interface RemoteAction {
    void forward(Object target) throws RemoteException;
}

/*
 * Binder interface with two remote string getters that may throw RemoteException.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface InfoService extends IInterface {
    String getSecret() throws RemoteException;

    String getIdentifier() throws RemoteException;
}

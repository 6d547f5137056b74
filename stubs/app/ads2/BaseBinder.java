// Stand-in for the mobile ads SDK's internal binder stub base.
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseBinder {
    public BaseBinder(String descriptor) {
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}

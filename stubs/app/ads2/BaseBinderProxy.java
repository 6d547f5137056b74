// Stand-in for the mobile ads SDK's internal binder proxy base (sends nothing here).
package app.ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseBinderProxy {
    public BaseBinderProxy(IBinder binder, String descriptor) {
    }

    public Parcel obtainParcel() {
        return null;
    }

    public void transact(int code, Parcel data) throws RemoteException {
    }
}

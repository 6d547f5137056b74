/*
 * Server side of a Binder interface with two string-returning transactions. asInterface returns
 * null for a null binder, returns the local InfoService when queryLocalInterface finds one, and
 * otherwise wraps the binder in MuteReasonProxy. dispatchTransaction answers code 1 with
 * getIdentifier and code 2 with getSecret, writing no exception and then the string, and returns
 * false for any other code.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MuteReasonStub extends BaseBinder implements InfoService {
    public MuteReasonStub() {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    public static InfoService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        return iInterface instanceof InfoService
                ? (InfoService) iInterface
                : new MuteReasonProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel from, Parcel to, int flags) throws RemoteException {
        if (code == 1) {
            String identifier = getIdentifier();
            to.writeNoException();
            to.writeString(identifier);
        } else if (code != 2) {
            return false;
        } else {
            String secret = getSecret();
            to.writeNoException();
            to.writeString(secret);
        }
        return true;
    }
}

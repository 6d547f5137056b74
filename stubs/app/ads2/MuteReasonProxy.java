// Stand-in for the mobile ads SDK's internal mute-this-ad reason proxy (answers nothing here).
package app.ads2;

import android.os.IBinder;

public class MuteReasonProxy implements InfoService {
    public MuteReasonProxy(IBinder binder) {
    }

    @Override
    public String getSecret() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public IBinder asBinder() {
        // Null here, and the constructor ignores its binder; an AIDL proxy's asBinder() returns
        // the binder it wraps.
        return null;
    }
}

/*
 * When forwarded a target, installs the held ListenerStub as that target's listener. The target
 * must be a ListenerHost, or the cast throws ClassCastException.
 */
package app.ads2;

import android.os.RemoteException;

public final class CallbackForwarder implements RemoteAction {
    public final ListenerStub listener;

    @Override // app.ads2.RemoteAction
    public final void forward(Object target) throws RemoteException {
        ListenerStub listener = this.listener;
        ((ListenerHost) target).setListener(listener);
    }

    public CallbackForwarder(ListenerStub listener) {
        this.listener = listener;
    }
}

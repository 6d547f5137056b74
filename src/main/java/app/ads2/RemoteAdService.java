package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import remote.ObjectHandle;

/**
 * Binder interface. Every call may throw RemoteException when the transaction to the other process
 * fails.
 */
public interface RemoteAdService extends IInterface {
    /**
     * Both signal calls take the same eight string extras after the callback, in the same order.
     * That order is part of the cross-process contract.
     */
    ObjectHandle sendSignalWithExtras(String str, ObjectHandle callback,
                                      String adUnitId, String adSize, String loaderExtras,
                                      String refreshInterval, String maxFailedRequests,
                                      String adTagWebview, String videoAdDurationExtra)
            throws RemoteException;

    ObjectHandle fetchSignalWithExtras(String str, ObjectHandle callback,
                                       String adUnitId, String adSize, String loaderExtras,
                                       String refreshInterval, String maxFailedRequests,
                                       String adTagWebview, String videoAdDurationExtra)
            throws RemoteException;

    void unregisterListener(ObjectHandle callback) throws RemoteException;

    void registerListener(ObjectHandle callback, ObjectHandle listener) throws RemoteException;

    boolean isListenerRegistered(ObjectHandle callback) throws RemoteException;

    String getDescriptor() throws RemoteException;

    void onEventReported(ObjectHandle data, ObjectHandle listener) throws RemoteException;

    void onListenerAttached(ObjectHandle data) throws RemoteException;
}

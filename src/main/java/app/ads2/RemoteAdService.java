/*
 * Declares a cross-process service that extends IInterface so it can be carried over a Binder:
 * callers send or fetch signals with string extras, register, check and unregister listeners by a
 * wrapped callback, and report events. Each method declares RemoteException because every call
 * crosses processes.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteAdService extends IInterface {
    /**
     * Both signal calls take the same seven string extras after the callback, in the same order.
     * That order is part of the cross-process contract.
     */
    IObjectWrapper sendSignalWithExtras(String str, IObjectWrapper callback,
                                        String adUnitId, String adSize, String loaderExtras,
                                        String refreshInterval, String maxFailedRequests,
                                        String adTagWebview, String videoAdDurationExtra)
            throws RemoteException;

    IObjectWrapper fetchSignalWithExtras(String str, IObjectWrapper callback,
                                         String adUnitId, String adSize, String loaderExtras,
                                         String refreshInterval, String maxFailedRequests,
                                         String adTagWebview, String videoAdDurationExtra)
            throws RemoteException;

    void unregisterListener(IObjectWrapper callback) throws RemoteException;

    /**
     * The callback wrapper comes first and the listener wrapper second; both are IObjectWrapper,
     * so swapping them still compiles.
     */
    void registerListener(IObjectWrapper callback, IObjectWrapper listener) throws RemoteException;

    boolean isListenerRegistered(IObjectWrapper callback) throws RemoteException;

    String getDescriptor() throws RemoteException;

    /**
     * Here the data wrapper comes first and the listener second.
     */
    void onEventReported(IObjectWrapper data, IObjectWrapper listener) throws RemoteException;

    void onListenerAttached(IObjectWrapper data) throws RemoteException;
}

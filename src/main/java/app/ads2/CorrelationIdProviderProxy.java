/*
 * Binder proxy that binds the given IBinder to the correlation-id provider interface descriptor.
 */
package app.ads2;

import android.os.IBinder;

public final class CorrelationIdProviderProxy extends BinderInterfaceProxy {
    public CorrelationIdProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}

// Stand-in for the mobile ads SDK's internal binder proxy base.
package app.ads2;

import android.os.IBinder;

public class BinderInterfaceProxy {
    public BinderInterfaceProxy(IBinder binder, String descriptor) {
    }
}

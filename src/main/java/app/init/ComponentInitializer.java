/*
 * Registers three broadcast receivers in code, on the context passed to init. The eager singleton
 * holds no state; getInstance only gives callers one shared place to call init.
 */
package app.init;

import android.content.Context;

import com.jalnotec.pkgname.receivers.PackageReceiver;
import com.jalnotec.pkgname.receivers.PowerReceiver;
import com.jalnotec.pkgname.receivers.WifiReceiver;

/**
 * Sets up, once per main process, the components the app registers at run time rather than in
 * the manifest, since the system delivers their implicit broadcasts only to registered receivers:
 * the Wi-Fi and connectivity receiver, the power receiver and the package (install and uninstall
 * monitor) receiver, each with the filter it builds.
 */
public class ComponentInitializer {

    private static final ComponentInitializer instance = new ComponentInitializer();

    public static ComponentInitializer getInstance() {
        return instance;
    }

    /**
     * Each call registers new receiver instances, which stay registered for the life of the given
     * context. A second call makes every broadcast arrive twice.
     */
    public void init(Context context) {
        context.registerReceiver(new WifiReceiver(), WifiReceiver.getIntentFilter());
        context.registerReceiver(new PowerReceiver(), PowerReceiver.getIntentFilter());
        context.registerReceiver(new PackageReceiver(), PackageReceiver.getIntentFilter());
    }
}

/*
 * Reports the feature as supported only on API level 21 or newer.
 */
package app.compat;

import android.os.Build;

public class LollipopCheck implements FeatureCheck {

    @Override
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }
}

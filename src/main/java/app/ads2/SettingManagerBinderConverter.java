/*
 * Converts a raw IBinder into a MobileAdsSettingManager. Null maps to null, a local instance of
 * that type is reused, and any other binder is wrapped in a new MobileAdsSettingManager.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;

public final class SettingManagerBinderConverter implements BinderConverter {
    @Override
    public final Object convert (Object rawBinder) {
        MobileAdsSettingManager target;
        if (rawBinder == null) {
            target = null;
        } else {
            // queryLocalInterface returns null for a binder that is not local, so the instanceof
            // test fails and the wrapping branch runs.
            IInterface uncertainInstance = ((IBinder) rawBinder).queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
            target = uncertainInstance instanceof MobileAdsSettingManager
                    ? ((MobileAdsSettingManager) uncertainInstance)  : new MobileAdsSettingManager((IBinder) rawBinder);
        }

        return target;
    }

    public static final SettingManagerBinderConverter INSTANCE = new SettingManagerBinderConverter();
}

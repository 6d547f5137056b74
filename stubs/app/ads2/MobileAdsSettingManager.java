// Stand-in for the mobile ads SDK's internal settings-manager creator proxy.
package app.ads2;

import android.os.IBinder;

public class MobileAdsSettingManager {
    public MobileAdsSettingManager(IBinder binder) {
    }
}

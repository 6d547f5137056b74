/*
 * Caches the device advertising ID and its ad tracking state in static fields. load first restores
 * the last saved pair from shared preferences, then submits a background lookup through Google
 * Play services. The lookup overwrites both fields, writes them back as one "&"-joined string and
 * calls DeviceInfo.reset(). Until load has run, getAdId and getAdTrackingState return the defaults
 * "" and 0.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.stats.TaskRunner;
import cherry.core.BaseApp;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdStore {
    public static String adId = "";
    // 0: ad tracking limited, 1: not limited, 2: lookup failed
    public static int adTrackingState;

    public static String adIdKey = "ADID_KEY";

    public static class SingletonHolder {
        public static final AdIdStore instance = new AdIdStore();

        public static AdIdStore getInstance() {
            return instance;
        }
    }

    public AdIdStore() {}

    public static AdIdStore getInstance() {
        return AdIdStore.SingletonHolder.getInstance();
    }

    public String getAdId() {
        return adId;
    }

    public int getAdTrackingState() {
        return adTrackingState;
    }

    public void load(final Context context) {
        // The preference file and the entry inside it share the name held in adIdKey, and the file
        // is opened from BaseApp's context, not the one passed in.
        final SharedPreferences prefs = BaseApp.getAppContext().getSharedPreferences(adIdKey, Context.MODE_PRIVATE);
        // Stored as "<ad id>&<tracking state>"
        String adIdStr = prefs.getString(adIdKey, "");

        if (!TextUtils.isEmpty(adIdStr)) {
            // For example "abc&1" splits into ["abc","1"], giving adId "abc" and state 1; a value
            // with no "&" sets only adId and leaves the state as it was.
            String[] strings = adIdStr.split("&");
            adId = strings[0];

            if (strings.length > 1) {
                adTrackingState = Integer.parseInt(strings[1]);
            }
        }

        // The restored values are usable at once, while the lookup runs through TaskRunner because
        // getAdvertisingIdInfo blocks.
        TaskRunner.submitTask(() -> saveAdId(context, prefs));
    }

    public static void saveAdId(Context context, SharedPreferences prefs) {
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            adId = advertisingIdInfo.getId();
            adTrackingState = advertisingIdInfo.isLimitAdTrackingEnabled() ? 0 : 1;
        } catch (Exception e) {
            // On failure adId keeps whatever load restored, and only the state becomes 2.
            adTrackingState = 2;
        } finally {
            // The finally block persists in both the success and failure cases, so a failed lookup
            // saves state 2.
            prefs.edit().putString(adIdKey, adId + "&" + adTrackingState).apply();
            DeviceInfo.reset();
        }
    }
}

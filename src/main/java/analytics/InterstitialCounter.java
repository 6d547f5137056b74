/*
 * Counts trackInterstitial calls and clicks on ads from networks whose name contains "facebook",
 * and logs a milestone event through EventTracker. Each count is kept in a static field, loaded
 * lazily from File_Interstitial_Count on first use. It is then incremented and written back on
 * every call.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.prefs.UsageTracker;

public class InterstitialCounter {
    public static SharedPreferences prefs;

    // ----------------------------
    // :: Interstitial Counting
    // ----------------------------

    public static int allInterstitialCount = 0;
    public static int fbInterstitialCount = 0;

    public static void trackInterstitial(Context context) {
        countAllInterstitial(context);

        // The event name carries the new count, for example ALL_I_7 or ALL_I_25; users of type Pre
        // are skipped.
        if (isMilestone(allInterstitialCount) && !OldUserStore.isPreUser(context)) {
            EventTracker.getInstance().logEvent(context, "ALL_I_" + allInterstitialCount);
        }
    }

    public static void countAllInterstitial(Context context) {
        // Zero means not yet loaded; if the stored value is also zero it is simply read again next
        // time.
        if (allInterstitialCount == 0) {
            allInterstitialCount = getPrefs(context).getInt("Key_All_Interstitial_Count", 0);
        }

        allInterstitialCount++;
        getPrefs(context).edit().putInt("Key_All_Interstitial_Count", allInterstitialCount).apply();
    }

    public static void onAdClicked(Context context, String networkName) {
        if (TextUtils.isEmpty(networkName)) return;

        // Case-insensitive substring match, so a name such as "Facebook Bidding" counts.
        if (networkName.toLowerCase().contains("facebook".toLowerCase())) {
            countFbInterstitial(context);

            if (isMilestone(fbInterstitialCount)) {
                EventTracker.getInstance().logEvent(context, "AU_I_" + fbInterstitialCount);
            }

            // A click from such a network also marks the user as signed in through UsageTracker,
            // writing only when the mark is absent.
            if (!UsageTracker.isUserSignedIn(context)) {
                UsageTracker.markUserSignedIn(context);
            }
        }
    }

    public static void countFbInterstitial(Context context) {
        if (fbInterstitialCount == 0) {
            fbInterstitialCount = getPrefs(context).getInt("Key_FB_Interstitial_Count", 0);
        }

        fbInterstitialCount++;
        getPrefs(context).edit().putInt("Key_FB_Interstitial_Count", fbInterstitialCount).apply();
    }

    // ----------------------------
    // :: Utility Methods
    // ----------------------------

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("File_Interstitial_Count", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean isMilestone(int value) {
        // Every count from 1 to 20 qualifies, then only multiples of 5: 21 to 24 do not, 25 and 30
        // do.
        return value <= 20 || value % 5 == 0;
    }

}

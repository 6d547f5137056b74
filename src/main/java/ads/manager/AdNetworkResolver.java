/*
 * Maps an ad network or mediation adapter name to a short code using case-insensitive substring
 * tests; InterstitialManager uses the code to tag revenue and to check enabled networks.
 */
package ads.manager;

import android.text.TextUtils;

public class AdNetworkResolver {

    /**
     * Resolve network code: fb, al, fy, un, vu, pa, gg
     */
    public static String resolveNetworkCode(String network) {
        // Null or empty input gives "no". The tests run in order and the first match wins, so
        // "Meta Audience" gives "fb". Input that matches nothing is returned as given, not
        // lowercased.
        String n = network != null && !TextUtils.isEmpty(network) ? network.toLowerCase() : "";
        if (TextUtils.isEmpty(n)) {
            return "no";
        }
        if (n.contains("facebook") || n.contains("meta")) {
            return "fb";
        }
        if (n.contains("applovin")) {
            return "al";
        }
        if (n.contains("fyber")) {
            return "fy";
        }
        if (n.contains("unity")) {
            return "un";
        }
        if (n.contains("vungle")) {
            return "vu";
        }
        if (n.contains("pangle") || n.contains("customevent")) {
            return "pa";
        }
        if (n.contains("admob")) {
            return "gg";
        }
        return network;
    }
}

// Stand-in for the Fyber Marketplace SDK (com.fyber.inneractive.sdk.external.InneractiveAdManager):
// keeps the GDPR consent it is given.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    private static Boolean gdprConsent;

    public static void setGdprConsent(boolean wasConsentGiven) {
        gdprConsent = wasConsentGiven;
    }
}

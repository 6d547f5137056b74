// Stand-in for the Vungle mediation adapter (com.vungle.mediation.VungleConsent): keeps the GDPR consent
// status and its message version.
package com.vungle.mediation;

import com.vungle.warren.Vungle;

public class VungleConsent {
    private static Vungle.Consent currentConsent;
    private static String currentConsentMessageVersion = "";

    public static void updateConsentStatus(Vungle.Consent consentStatus, String consentMessageVersion) {
        currentConsent = consentStatus;
        currentConsentMessageVersion = consentMessageVersion;
    }

    public static String getCurrentVungleConsentMessageVersion() {
        return currentConsentMessageVersion;
    }
}

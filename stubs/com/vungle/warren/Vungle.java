// Stand-in for the Vungle SDK (com.vungle.warren.Vungle): keeps the CCPA status it is given.
package com.vungle.warren;

public class Vungle {
    private static Consent ccpaStatus;

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    public static void updateCCPAStatus(Consent status) {
        ccpaStatus = status;
    }

    public static Consent getCCPAStatus() {
        return ccpaStatus;
    }
}

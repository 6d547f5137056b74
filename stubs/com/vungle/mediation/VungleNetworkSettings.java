// Stand-in for the Vungle mediation adapter (com.vungle.mediation.VungleNetworkSettings).
package com.vungle.mediation;

public class VungleNetworkSettings {
    private static boolean androidIdOptedOut;

    public static void setAndroidIdOptOut(boolean isOptedOut) {
        androidIdOptedOut = isOptedOut;
    }
}

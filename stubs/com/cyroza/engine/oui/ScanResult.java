// Stand-in for the outside antivirus engine's Wi-Fi state result (handed to ScanHandler.onResult).
package com.cyroza.engine.oui;

public class ScanResult {
    private boolean connected;

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
    }

    public void setSecurityType(int securityType) {
    }
}

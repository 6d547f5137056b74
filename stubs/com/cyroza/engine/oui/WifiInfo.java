// Stand-in for the outside antivirus engine's view of the current Wi-Fi connection (knows nothing here).
package com.cyroza.engine.oui;

import android.content.Context;

import com.cyroza.engine.wifi.session.ApState;
import com.cyroza.engine.wifi.session.ScanSession;

public class WifiInfo {
    public WifiInfo(Context context) {
    }

    public void refresh() {
    }

    public void load(NetInfoProvider provider) {
    }

    public String getMac() {
        return null;
    }

    public String getSsid() {
        return null;
    }

    public String getBssid() {
        return null;
    }

    public String getNetworkDetail() {
        return null;
    }

    public ApState checkState(NetInfoProvider provider, ScanSession session) {
        return null;
    }

    public boolean isConnected() {
        return false;
    }

    public boolean hasInternet() {
        return false;
    }
}

// Stand-in for the outside antivirus engine's per-device Wi-Fi scan record.
package com.cyroza.engine.oui;

public class DeviceRecord {
    public void setSsid(String ssid) {
    }

    public void setBssid(String bssid) {
    }

    public void setArpResult(String arpResult) {
    }

    public void setNetworkDetail(String networkDetail) {
    }

    public void setSecurityType(String securityType) {
    }
}

// Stand-in for the outside antivirus engine's Wi-Fi scan listener (the real engine SDK is not available here).
package com.cyroza.engine;

/**
 * Receives the events of one Wi-Fi scan, on the main thread. Check results: 0 = could not be checked,
 * 1 = normal, 2 = risk. Security type: 0 = open, 1 = WEP, 2 = WPA/WPA2/WPA3, -1 = unknown.
 */
public interface AVLScanWifiListener {
    void onScanStart();

    void onWifiStateResult(boolean isWifiOn, boolean isNetworkOnline, int securityType);

    void onARPResult(int result);

    void onMITMAttackpResult(int result);

    void onEvilDeviceResult(int result);

    void onScanFinished();

    void onScanStop();
}

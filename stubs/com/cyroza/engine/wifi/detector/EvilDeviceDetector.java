// Stand-in for the outside antivirus engine's rogue-device check (-1: not checked).
package com.cyroza.engine.wifi.detector;

import com.cyroza.engine.oui.NetInfoProvider;
import com.cyroza.engine.wifi.WifiDetector;
import com.cyroza.engine.wifi.session.ScanSession;

import java.util.Map;

public final class EvilDeviceDetector {
    public static int detect(WifiDetector detector, NetInfoProvider provider, Map records, ScanSession session) {
        return -1;
    }
}

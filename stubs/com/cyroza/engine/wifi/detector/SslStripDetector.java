// Stand-in for the outside antivirus engine's SSL-strip check (-1: not checked).
package com.cyroza.engine.wifi.detector;

import com.cyroza.engine.oui.DeviceRecord;
import com.cyroza.engine.oui.NetInfoProvider;
import com.cyroza.engine.wifi.WifiDetector;
import com.cyroza.engine.wifi.session.ApState;
import com.cyroza.engine.wifi.session.ScanSession;

public final class SslStripDetector {
    public static int detect(WifiDetector detector, NetInfoProvider provider, DeviceRecord record, ApState state,
                             ScanSession session) {
        return -1;
    }
}

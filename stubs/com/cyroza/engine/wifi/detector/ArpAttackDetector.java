// Stand-in for the outside antivirus engine's ARP attack check (finds nothing here).
package com.cyroza.engine.wifi.detector;

import com.cyroza.engine.oui.NetInfoProvider;
import com.cyroza.engine.wifi.WifiDetector;
import com.cyroza.engine.wifi.session.ArpTable;
import com.cyroza.engine.wifi.session.ScanSession;

import java.util.List;
import java.util.Map;

public final class ArpAttackDetector {
    public static Map detect(WifiDetector detector, NetInfoProvider provider, Map records, List devices,
                             ArpTable arpTable, ScanSession session) {
        return null;
    }
}

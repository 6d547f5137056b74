// Stand-in for the outside antivirus engine's ARP result table (always empty here).
package com.cyroza.engine.wifi.session;

import java.util.HashMap;
import java.util.Map;

public class ArpTable {
    public void reset() {
    }

    public Map removeByPrefix(String prefix) {
        return new HashMap();
    }
}

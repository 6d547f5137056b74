// Stand-in for the outside antivirus engine's holder of the last access-point state.
package com.cyroza.engine.wifi.cleaner;

import com.cyroza.engine.wifi.session.ApState;

public final class ScanCleaner {
    public static void save(ApState state) {
    }

    public static void clear() {
    }
}

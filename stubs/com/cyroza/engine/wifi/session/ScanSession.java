// Stand-in for the outside antivirus engine's per-scan session token.
package com.cyroza.engine.wifi.session;

public class ScanSession {
    public ScanSession(long startNanos) {
    }
}

/*
 * Detaches a WifiDetector's handler and callback once a scan handler reports that the scan
 * finished or stopped.
 */
package com.cyroza.engine.wifi;

final class DetectorResetCallback implements ResetCallback {
    public final WifiDetector detector;

    private DetectorResetCallback(WifiDetector wifiDetector) {
        this.detector = wifiDetector;
    }

    public DetectorResetCallback(WifiDetector wifiDetector, byte unused) {
        this(wifiDetector);
    }

    @Override
    public final void reset() {
        // Every detector post takes this same lock, so a post either lands before this clear or
        // finds no handler.
        synchronized (WifiDetector.getLock(this.detector)) {
            WifiDetector.clearCallback(this.detector);
            WifiDetector.clearHandler(this.detector);
        }
    }
}

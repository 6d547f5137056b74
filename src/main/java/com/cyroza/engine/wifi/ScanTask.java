/*
 * Runs one of a scan's three checks on the executor, chosen by task type, then counts down the
 * detector's pending tasks. Type 1 checks for ARP attacks, type 3 looks for evil devices, and type
 * 2 checks the Wi-Fi state and passes the resulting ApState into the SSL-strip check. The task
 * whose decrement reaches zero ends the scan. For example, three submitted tasks leave the count
 * at 3, and the third to finish calls finishScan.
 */
package com.cyroza.engine.wifi;

import com.cyroza.engine.util.Logger;
import com.cyroza.engine.wifi.session.ApState;
import com.cyroza.engine.wifi.session.ScanSession;

import java.util.List;

final class ScanTask implements Runnable {
    public final WifiDetector detector;
    private final ScanSession scanRecord;
    /**
     * Holds 1, 2 or 3; any other value runs no check but still counts down.
     */
    private final int taskType;
    private List devices;

    public ScanTask(WifiDetector wifiDetector, int taskType, ScanSession scanRecord) {
        this.detector = wifiDetector;
        this.taskType = taskType;
        this.scanRecord = scanRecord;
    }
    public ScanTask(WifiDetector wifiDetector, ScanSession scanRecord) {
        this(wifiDetector,1, scanRecord);
        this.devices = null;
    }

    @Override
    public final void run() {
        // Once the scan is finished the check is skipped, but the decrement below still runs so
        // the count can reach zero.
        if (!WifiDetector.isFinished(this.detector)) {
            long start = 0;
            switch (this.taskType) {
                case 1:
                    start = System.currentTimeMillis();
                    WifiDetector.checkArpAttack(this.detector, this.devices, this.scanRecord);
                    Logger.debug("WifiDtM", "checkArpAttack: %s", Long.valueOf(System.currentTimeMillis() - start));
                    break;
                case 2:
                    long stateStart = System.currentTimeMillis();
                    ApState checkResult = WifiDetector.runWifiCheck(this.detector, this.scanRecord);
                    Logger.debug("WifiDtM", "checkWifiState: %s", Long.valueOf(System.currentTimeMillis() - stateStart));
                    start = System.currentTimeMillis();
                    WifiDetector.checkSslStrip(this.detector, checkResult, this.scanRecord);
                    Logger.debug("WifiDtM", "checkSSLStrip: %s", Long.valueOf(System.currentTimeMillis() - start));
                    break;
                case 3:
                    start = System.currentTimeMillis();
                    WifiDetector.detectEvilDevice(this.detector, this.scanRecord);
                    Logger.debug("WifiDtM", "checkEvilDevice: %s", Long.valueOf(System.currentTimeMillis() - start));
                    break;
            }
        }
        if (WifiDetector.decrementPending(this.detector) == 0) {
            WifiDetector.finishScan(this.detector);
        }
    }
}

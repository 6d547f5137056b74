/*
 * Runs a Wi-Fi security scan as three background tasks and posts their outcomes to a ScanHandler
 * through a main-looper Handler. scan builds fresh state, records the connected network under the
 * device's MAC, sends the start message and submits the evil-device, ARP and Wi-Fi/SSL-strip
 * tasks. Each task posts its own result message, and the last one to finish calls finishScan,
 * which reports every device record and sends the finish message. stopScan ends a running scan
 * early with a stop message. Every post happens under lock and only while a handler exists and the
 * finished flag is false.
 */
package com.cyroza.engine.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyroza.engine.core.AppContext;
import com.cyroza.engine.core.BaseDetector;
import com.cyroza.engine.report.DeviceReporter;
import com.cyroza.engine.util.Logger;
import com.cyroza.engine.util.concurrent.TaskExecutor;
import com.cyroza.engine.oui.DeviceRecord;
import com.cyroza.engine.oui.NetInfoProvider;
import com.cyroza.engine.oui.ScanResult;
import com.cyroza.engine.wifi.oui.SecurityTypeResolver;
import com.cyroza.engine.oui.WifiInfo;
import com.cyroza.engine.wifi.cleaner.ScanCleaner;
import com.cyroza.engine.wifi.detector.ArpAttackDetector;
import com.cyroza.engine.wifi.detector.EvilDeviceDetector;
import com.cyroza.engine.wifi.detector.SslStripDetector;
import com.cyroza.engine.wifi.session.ApState;
import com.cyroza.engine.wifi.session.ArpTable;
import com.cyroza.engine.wifi.session.ScanSession;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WifiDetector extends BaseDetector {
    /**
     * Indexed by the resolved security type, so 2 gives "PSK"; a negative type maps to the last
     * entry.
     */
    private static final String[] SECURITY_TYPES = {"NONE", "WEP", "PSK", "EAP", "ERROR"};
    private final ArpTable arpTable;
    /**
     * Receives the Handler's messages; it is set and cleared under lock.
     */
    private ScanHandler callback;
    /**
     * MAC of the connected device, which is also the key of its record in results.
     */
    private String currentMac;
    /**
     * A null or shut-down executor means no scan is running; scan and stopScan both test this.
     */
    private TaskExecutor executor;
    /**
     * Set under lock by stopScan or finishScan. Once true, no further messages are posted for this
     * scan.
     */
    private volatile boolean finished;
    private Handler handler;
    private final Object lock = new Object();
    /**
     * Device records keyed by MAC, cleared at each scan start and reported by finishScan.
     */
    private final Map results;
    private long startTime;
    /**
     * Counts submitted tasks that have not yet counted down; each scan gets a fresh counter.
     */
    private volatile AtomicInteger pendingTasks;
    private final NetInfoProvider netInfoProvider;

    public WifiDetector(AppContext appContext) {
        super(appContext);
        netInfoProvider = new NetInfoProvider(appContext.getContext());
        arpTable = new ArpTable();
        results = new ConcurrentHashMap();
        executor = null;
    }

    /**
     * Counts the task before handing it over, so the task's own decrement in run always comes
     * after it.
     */
    private void submitTask(ScanTask task) {
        pendingTasks.incrementAndGet();
        executor.execute(task);
    }

    /**
     * Returns 0 when a new scan starts or an existing callback takes the replacement. Returns -1
     * when a scan is running but no callback is set. Synchronized on the detector, as are stopScan
     * and finishScan's body, so starting, stopping and finishing never overlap.
     */
    public final synchronized int scan(ScanHandler callback) {
        int result;
        Logger.debug("WifiDtM", "scan wifi start");
        if (executor == null || executor.isShutdown()) {
            executor = new TaskExecutor();
            pendingTasks = new AtomicInteger(0);
            finished = false;
            synchronized (lock) {
                this.callback = callback;
                // Posts to the main looper, so ScanHandler callbacks run on the main thread
                // whichever task posts.
                handler = new Handler(Looper.getMainLooper(), this.callback);
                // Lets the handler clear this detector's handler and callback after it processes a
                // finish or stop message.
                this.callback.setListener(new DetectorResetCallback(this, (byte) 0));
            }
            startTime = System.currentTimeMillis();
            arpTable.reset();
            results.clear();
            DeviceRecord record = new DeviceRecord();
            WifiInfo wifiInfo = new WifiInfo(getContext());
            wifiInfo.refresh();
            currentMac = wifiInfo.getMac();
            record.setSsid(wifiInfo.getSsid());
            record.setBssid(wifiInfo.getBssid());
            // The connected network's record is keyed by the device MAC, which checkSslStrip and
            // stopScan later look up.
            results.put(currentMac, record);
            synchronized (lock) {
                if (handler != null && !finished) {
                    handler.sendEmptyMessage(0);
                }
            }
            long nanoTime = System.nanoTime();
            ScanSession session = new ScanSession(nanoTime);
            // All three tasks share one session stamped with the start time in nanoseconds.
            submitTask(new ScanTask(this, 3, session));
            submitTask(new ScanTask(this, session));
            submitTask(new ScanTask(this, 2, session));
            result = 0;
        } else {
            // A scan is already running, so the current callback is told about the new one instead
            // of a second scan starting.
            synchronized (lock) {
                ScanHandler current = this.callback;
                if (current != null) {
                    current.onReplace(callback);
                    result = 0;
                } else {
                    result = -1;
                }
            }
        }
        Logger.debug("WifiDtM", "scan wifi ret:%d", Integer.valueOf(result));
        return result;
    }

    /**
     * Returns -1 when no scan is running; otherwise ends the scan and returns 0.
     */
    public final synchronized int stopScan() {
        if (executor == null || executor.isShutdown()) {
            return -1;
        }
        synchronized (lock) {
            if (handler != null && !finished) {
                // Pending ARP entries are taken out of the table so each is reported once. The
                // device's own entry goes out as message 2 with arg1 2, and every other MAC as
                // message 7 carrying the MAC.
                Map arpResults = arpTable.removeByPrefix("arp_");
                String wifiUrl = (String) arpResults.remove(currentMac);
                if (!TextUtils.isEmpty(wifiUrl)) {
                    DeviceRecord wifiDevice = (DeviceRecord) results.get(currentMac);
                    if (wifiDevice != null) {
                        wifiDevice.setArpResult(wifiUrl);
                    }
                    DeviceReporter.report(wifiDevice);
                    Message msg = handler.obtainMessage(2, 2, 0);
                    handler.sendMessage(msg);
                }
                for (String mac : (Set<String>) arpResults.keySet()) {
                    wifiUrl = (String) arpResults.get(mac);
                    if (!TextUtils.isEmpty(wifiUrl)) {
                        DeviceRecord record = (DeviceRecord) results.get(mac);
                        if (record != null) {
                            record.setArpResult(wifiUrl);
                        }
                        DeviceReporter.report(record);
                        Message msg = handler.obtainMessage(7, 2, 0, mac);
                        handler.sendMessage(msg);
                    }
                }
                // Stop message; ScanHandler then runs its reset listener.
                handler.sendEmptyMessage(6);
            }
            // Set even when nothing was posted, so later task posts and finishScan's finish
            // message are suppressed.
            finished = true;
        }
        executor.shutdown();
        return 0;
    }

    /**
     * Called by the task that drops the pending count to zero. Locks the detector as scan and
     * stopScan do, so a new scan cannot start until this one has been reported and finished.
     */
    public static void finishScan(WifiDetector detector) {
        Logger.debug("WifiDtM", "scanWifi detectFinish %s", Long.valueOf(System.currentTimeMillis() - detector.startTime));
        synchronized (detector) {
            // Falls back to shutdown when shutdownNow is not available at run time.
            if (detector.executor != null && !detector.executor.isShutdown()) {
                try {
                    detector.executor.shutdownNow();
                } catch (NoSuchMethodError e) {
                    Logger.error("catch an error", e);
                    detector.executor.shutdown();
                }
            }
            // Every non-null device record collected during the scan is reported.
            if (!detector.results.isEmpty()) {
                for (DeviceRecord record : (Collection<DeviceRecord>) detector.results.values()) {
                    if (record != null) {
                        record.toString();
                        DeviceReporter.report(record);
                    }
                }
            }
            synchronized (detector.lock) {
                // The finish message goes out only if the scan was not already stopped or
                // finished.
                if (detector.handler != null && !detector.finished) {
                    detector.handler.sendEmptyMessage(5);
                }
                detector.finished = true;
            }
            ScanCleaner.clear();
        }
    }

    /**
     * Runs the ARP detector, then posts its per-MAC results. The entry for the current Wi-Fi MAC
     * goes out as message 2 with the result in arg1, and every other MAC as message 7 with the MAC
     * attached.
     */
    public static void checkArpAttack(WifiDetector detector, List devices, ScanSession scanRecord) {
        Logger.debug("WifiDtM", "checkArpAttack start");
        Map arpResults = ArpAttackDetector.detect(detector, detector.netInfoProvider, detector.results, devices, detector.arpTable, scanRecord);
        synchronized (detector.lock) {
            // Clears the table's arp_ entries, so a later stopScan finds none of them to report.
            detector.arpTable.removeByPrefix("arp_");
            if (arpResults != null) {
                WifiInfo wifiInfo = new WifiInfo(detector.getContext());
                wifiInfo.refresh();
                Integer localArpAttack = (Integer) arpResults.remove(wifiInfo.getMac());
                if (localArpAttack != null && detector.handler != null && !detector.finished) {
                    Message message = detector.handler.obtainMessage(2, localArpAttack.intValue(), 0);
                    detector.handler.sendMessage(message);
                }
                if (!arpResults.isEmpty()) {
                    for (String mac : (Set<String>) arpResults.keySet()) {
                        Integer otherResult = (Integer) arpResults.get(mac);
                        if (otherResult != null && detector.handler != null && !detector.finished) {
                            Message otherArpAttack = detector.handler.obtainMessage(7, otherResult.intValue(), 0, mac);
                            detector.handler.sendMessage(otherArpAttack);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts message 3 with arg1 -1 when no ApState was produced. When the state's status is 2, it
     * saves the state, attaches network details to the connected device's record and uses 2.
     * Otherwise it uses the SSL-strip detector's result.
     */
    public static void checkSslStrip(WifiDetector detector, ApState apState, ScanSession scanRecord) {
        Logger.debug("WifiDtM", "checkSSLStrip start");
        DeviceRecord mDetectDeviceRecord = null;
        // Without records there is no device to annotate, so the record stays null.
        if (!detector.results.isEmpty()) {
            mDetectDeviceRecord = (DeviceRecord) detector.results.get(detector.currentMac);
        }
        int ret;
        if (apState == null) {
            ret = -1;
        } else if (apState.getStatus() == 2) {
            ScanCleaner.save(apState);
            WifiInfo wifiInfo = new WifiInfo(detector.getContext());
            if (mDetectDeviceRecord != null) {
                wifiInfo.refresh();
                wifiInfo.load(detector.netInfoProvider);
                mDetectDeviceRecord.setNetworkDetail(wifiInfo.getNetworkDetail());
            }
            ret = 2;
        } else {
            ret = SslStripDetector.detect(detector, detector.netInfoProvider, mDetectDeviceRecord, apState, scanRecord);
        }
        Logger.debug("WifiDtM", "checkSSLStrip ret:%d", Integer.valueOf(ret));
        synchronized (detector.lock) {
            if (detector.handler != null && !detector.finished) {
                Message msg = detector.handler.obtainMessage(3, ret, 0);
                detector.handler.sendMessage(msg);
            }
        }
    }

    /**
     * Runs the evil-device detector over the collected records and posts its result as message 4
     * in arg1.
     */
    public static void detectEvilDevice(WifiDetector detector, ScanSession scanRecord) {
        int ret = EvilDeviceDetector.detect(detector, detector.netInfoProvider, detector.results, scanRecord);
        Logger.debug("WifiDtM", "evilDeviceDetect ret:%d", Integer.valueOf(ret));
        synchronized (detector.lock) {
            if (detector.handler != null && !detector.finished) {
                Message msg = detector.handler.obtainMessage(4, ret, 0);
                detector.handler.sendMessage(msg);
            }
        }
    }

    /**
     * Static entry point for ScanTask into the private Wi-Fi state check.
     */
    public static ApState runWifiCheck(WifiDetector detector, ScanSession scanRecord) {
        return detector.checkWifiState(scanRecord);
    }

    /**
     * Builds the ScanResult posted as message 1 and returns the ApState for the SSL-strip check. A
     * null ApState marks the device disconnected with no network.
     */
    private ApState checkWifiState(ScanSession scanRecord) {
        Logger.debug("WifiDtM", "checkWifiState start");
        WifiInfo w = new WifiInfo(getContext());
        ScanResult scanResult = new ScanResult();
        ApState checkRet = w.checkState(netInfoProvider, scanRecord);
        int secType = -1;
        if (checkRet != null) {
            scanResult.setConnected(w.isConnected());
            // The network counts as available only when the device has internet and the state
            // check found it reachable.
            scanResult.setNetworkAvailable(w.hasInternet() && checkRet.isReachable());
            // The security type is resolved only for a connected device; otherwise it stays -1.
            if (scanResult.isConnected()) {
                secType = SecurityTypeResolver.resolve(getContext());
            }
        } else {
            scanResult.setConnected(false);
            scanResult.setNetworkAvailable(false);
        }
        scanResult.setSecurityType(secType);
        // Every record gets the same type label; for example, -1 becomes "ERROR".
        if (!results.isEmpty()) {
            for (Object record : results.values()) {
                if (record != null) {
                    String[] strArr = SECURITY_TYPES;
                    ((DeviceRecord) record).setSecurityType(secType < 0 ? strArr[4] : strArr[secType]);
                }
            }
        }
        synchronized (lock) {
            if (!(handler == null || finished)) {
                Message msg = handler.obtainMessage(1);
                msg.obj = scanResult;
                handler.sendMessage(msg);
            }
        }
        return checkRet;
    }

    public static boolean isFinished(WifiDetector detector) {
        return detector.finished;
    }

    /**
     * Each ScanTask calls this once, and the caller that gets 0 runs finishScan.
     */
    public static int decrementPending(WifiDetector detector) {
        return detector.pendingTasks.decrementAndGet();
    }

    public static Object getLock(WifiDetector detector) {
        return detector.lock;
    }

    /**
     * DetectorResetCallback calls this under lock; both clear methods always return null.
     */
    public static Handler clearHandler(WifiDetector detector) {
        detector.handler = null;
        return null;
    }

    public static ScanHandler clearCallback(WifiDetector detector) {
        detector.callback = null;
        return null;
    }

    @Override
    public final String getName() {
        return "wifi";
    }
}

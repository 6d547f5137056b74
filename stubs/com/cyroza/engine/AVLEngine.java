// Stand-in for the outside antivirus engine (the real engine SDK is not available here). It does the
// work for real on a small signature library of its own: app and file scans read the bytes of each
// APK or file and report a detection only where a signature is found in them; the Wi-Fi scan reads
// the device's connection state; the virus-library update installs the bundled library into the
// app's files directory. Work runs on background threads; listeners are called on the main thread.
package com.cyroza.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.engine.oui.OuiFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AVLEngine {
    /** Version of the signature library bundled with this engine. */
    public static final int LIB_VERSION = 1;
    /** Returned when a job of the same kind is already running. */
    public static final int ERR_BUSY = -2;

    /** One signature: a byte pattern found anywhere in a file's content. */
    static final class Signature {
        final String name;
        final String description;
        final int level;
        final byte[] pattern;

        Signature(String name, String description, int level, byte[] pattern) {
            this.name = name;
            this.description = description;
            this.level = level;
            this.pattern = pattern;
        }
    }

    private static volatile Context appContext;
    private static volatile boolean cloudScanEnabled;
    private static volatile Object scanJob;
    private static volatile Object updateJob;
    private static volatile Object wifiJob;

    private AVLEngine() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** Kept for the caller; this stand-in has no cloud look-up, it always scans locally. */
    public static void setCloudScanEnabled(boolean enabled) {
        cloudScanEnabled = enabled;
    }

    // ---------------------------------------------------------------- scans

    /**
     * Scans the APK of every installed package. The flags argument is accepted as the engine's scan
     * mode; this stand-in always scans all installed packages. Returns 0 when the scan started,
     * -1 on bad arguments, ERR_BUSY while another app or file scan runs.
     */
    public static int scanAll(Context context, AVLScanListener listener, int flags) {
        if (context == null || listener == null) {
            return -1;
        }
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Object job = new Object();
        if (!claim(job)) {
            return ERR_BUSY;
        }
        // The package list and labels come from the PackageManager on the caller's thread; the
        // APK contents are read on the scan thread.
        final List<String[]> items = new ArrayList<>();
        try {
            PackageManager pm = ctx.getPackageManager();
            for (PackageInfo pi : pm.getInstalledPackages(0)) {
                ApplicationInfo ai = pi.applicationInfo;
                String label = pi.packageName;
                String path = "";
                if (ai != null) {
                    CharSequence cs = pm.getApplicationLabel(ai);
                    if (cs != null) {
                        label = cs.toString();
                    }
                    if (ai.sourceDir != null) {
                        path = ai.sourceDir;
                    }
                }
                items.add(new String[]{label, pi.packageName, path});
            }
        } catch (RuntimeException e) {
            release(job);
            return -1;
        }
        new Thread(() -> runScan(job, listener, items, null), "AVLEngine-scanAll").start();
        return 0;
    }

    /**
     * Scans every file under the given folders (recursively, not following links into other
     * folders). Returns 0 when the scan started, -1 on bad arguments, ERR_BUSY while another app or
     * file scan runs.
     */
    public static int scanDir(Context context, AVLScanListener listener, List<String> dirs) {
        if (context == null || listener == null || dirs == null) {
            return -1;
        }
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Object job = new Object();
        if (!claim(job)) {
            return ERR_BUSY;
        }
        final List<String> roots = new ArrayList<>(dirs);
        final PackageManager pm = ctx.getPackageManager();
        new Thread(() -> runScan(job, listener, null, () -> {
            List<String[]> items = new ArrayList<>();
            for (String root : roots) {
                if (root != null) {
                    collectFiles(job, new File(root), items, pm);
                }
            }
            return items;
        }), "AVLEngine-scanDir").start();
        return 0;
    }

    public static void stopScan(Context context) {
        scanJob = null;
    }

    private static synchronized boolean claim(Object job) {
        if (scanJob != null) {
            return false;
        }
        scanJob = job;
        return true;
    }

    private interface ItemSource {
        List<String[]> list() throws IOException;
    }

    /** items: {appName, packageName, path}; either given or produced by source on this thread. */
    private static void runScan(Object job, AVLScanListener listener, List<String[]> items, ItemSource source) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::scanStart);
        try {
            List<String[]> list = items != null ? items : source.list();
            final int count = list.size();
            main.post(() -> listener.scanCount(count));
            List<Signature> signatures = loadSignatures();
            for (String[] item : list) {
                if (scanJob != job) {
                    main.post(listener::scanStop);
                    return;
                }
                main.post(() -> listener.scanSingleIng(item[0], item[1], item[2]));
                Signature hit = TextUtils.isEmpty(item[2]) ? null : match(new File(item[2]), signatures);
                final AVLAppInfo info = hit == null
                        ? new AVLAppInfo(item[0], item[1], item[2], "", "", 0)
                        : new AVLAppInfo(item[0], item[1], item[2], hit.name, hit.description, hit.level);
                main.post(() -> listener.scanSingleEnd(info));
            }
            if (scanJob != job) {
                main.post(listener::scanStop);
                return;
            }
            release(job);
            main.post(listener::scanFinished);
        } catch (Throwable t) {
            release(job);
            main.post(listener::onCrash);
        }
    }

    private static synchronized void release(Object job) {
        if (scanJob == job) {
            scanJob = null;
        }
    }

    private static void collectFiles(Object job, File dir, List<String[]> out, PackageManager pm) throws IOException {
        if (scanJob != job) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                // A link to a folder elsewhere is skipped, so loops are never followed.
                if (f.getCanonicalPath().equals(new File(dir.getCanonicalFile(), f.getName()).getPath())) {
                    collectFiles(job, f, out, pm);
                }
            } else if (f.isFile()) {
                String pkg = "";
                if (f.getName().toLowerCase(Locale.ROOT).endsWith(".apk")) {
                    try {
                        PackageInfo pi = pm.getPackageArchiveInfo(f.getAbsolutePath(), 0);
                        if (pi != null && pi.packageName != null) {
                            pkg = pi.packageName;
                        }
                    } catch (RuntimeException ignored) {
                    }
                }
                out.add(new String[]{f.getName(), pkg, f.getAbsolutePath()});
            }
        }
    }

    /** Returns the first signature whose pattern occurs in the file, or null. */
    static Signature match(File file, List<Signature> signatures) {
        if (!file.isFile() || signatures.isEmpty()) {
            return null;
        }
        int longest = 0;
        for (Signature s : signatures) {
            longest = Math.max(longest, s.pattern.length);
        }
        byte[] buf = new byte[64 * 1024 + longest];
        int kept = 0;
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buf, kept, buf.length - kept)) > 0) {
                int len = kept + n;
                for (Signature s : signatures) {
                    if (indexOf(buf, len, s.pattern) >= 0) {
                        return s;
                    }
                }
                // Keep the tail, so a pattern split across two reads is still found.
                kept = Math.min(len, longest - 1);
                System.arraycopy(buf, len - kept, buf, 0, kept);
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    private static int indexOf(byte[] data, int len, byte[] pattern) {
        outer:
        for (int i = 0; i + pattern.length <= len; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------ signature library

    /** The library bundled with the engine. The patterns are put together at run time (the halves
     * are not constants the compiler would fold), so the engine's own class file does not match. */
    static List<Signature> bundledSignatures() {
        List<Signature> list = new ArrayList<>();
        String eicar = new StringBuilder("X5O!P%@AP[4\\PZX54(P^)7CC)7}$").append("EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*").toString();
        list.add(new Signature("Virus/EICAR-Test-File", "EICAR anti-malware test file", 3,
                eicar.getBytes(StandardCharsets.US_ASCII)));
        list.add(new Signature("AdWare/AVL-Test-Sample", "Adware test sample", 1,
                new StringBuilder("AVL-ADWARE-").append("TEST-SAMPLE").toString().getBytes(StandardCharsets.US_ASCII)));
        return list;
    }

    private static File libraryFile(Context context) {
        return new File(new File(context.getFilesDir(), "avl"), "virus.lib");
    }

    /** Serialized library: a header line with the version, then name, description, level and
     * the pattern in hex, tab separated, one signature a line. */
    static byte[] serializeLibrary() {
        StringBuilder sb = new StringBuilder("AVL-LIB ").append(LIB_VERSION).append('\n');
        for (Signature s : bundledSignatures()) {
            sb.append(s.name).append('\t').append(s.description).append('\t').append(s.level).append('\t');
            for (byte b : s.pattern) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            sb.append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Version of the installed library, 0 when none is installed. */
    static int installedVersion(Context context) {
        File f = libraryFile(context);
        if (!f.isFile()) {
            return 0;
        }
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            String header = r.readLine();
            if (header == null || !header.startsWith("AVL-LIB ")) {
                return 0;
            }
            return Integer.parseInt(header.substring(8).trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    /** The installed library when there is a valid one, else the bundled one. */
    static List<Signature> loadSignatures() {
        Context context = appContext;
        if (context == null || installedVersion(context) == 0) {
            return bundledSignatures();
        }
        List<Signature> list = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new FileReader(libraryFile(context)))) {
            r.readLine();
            String line;
            while ((line = r.readLine()) != null) {
                String[] parts = line.split("\t");
                if (parts.length != 4 || parts[3].length() % 2 != 0) {
                    continue;
                }
                byte[] pattern = new byte[parts[3].length() / 2];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = (byte) Integer.parseInt(parts[3].substring(2 * i, 2 * i + 2), 16);
                }
                list.add(new Signature(parts[0], parts[1], Integer.parseInt(parts[2]), pattern));
            }
        } catch (IOException | NumberFormatException e) {
            return bundledSignatures();
        }
        return list.isEmpty() ? bundledSignatures() : list;
    }

    // ----------------------------------------------------------------- update

    /**
     * Compares the installed virus library with the engine's own. Returns 0 when the check started,
     * -1 when the engine was not initialised or the callback is null.
     */
    public static int checkUpdate(AVLUpdateCheckCallBack callback) {
        final Context context = appContext;
        if (context == null || callback == null) {
            return -1;
        }
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(callback::updateCheckStart);
            AVLCheckUpdate result = new AVLCheckUpdate();
            // The engine itself is not replaced by an update in this stand-in.
            result.engineUpdate = 0;
            result.engineSize = 0;
            boolean newer = installedVersion(context) < LIB_VERSION;
            result.virusLibUpdate = newer ? 1 : 0;
            result.virusLibSize = newer ? serializeLibrary().length : 0;
            main.post(() -> callback.updateCheckEnd(result));
        }, "AVLEngine-check").start();
        return 0;
    }

    /**
     * Installs the engine's virus library into the app's files directory. Returns 0 when the update
     * started, -1 when the engine was not initialised or the callback is null, ERR_BUSY while another
     * update runs. updateEnd gets 0 on success, -1 when the library could not be written; a stopped
     * update ends without a call.
     */
    public static int update(AVLUpdateCallback callback) {
        final Context context = appContext;
        if (context == null || callback == null) {
            return -1;
        }
        final Object job = new Object();
        synchronized (AVLEngine.class) {
            if (updateJob != null) {
                return ERR_BUSY;
            }
            updateJob = job;
        }
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(callback::updateStart);
            File target = libraryFile(context);
            File temp = new File(target.getParentFile(), "virus.lib.tmp");
            int code = 0;
            try {
                byte[] data = serializeLibrary();
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(temp)) {
                    int step = Math.max(1, data.length / 10);
                    for (int off = 0; off < data.length; off += step) {
                        if (updateJob != job) {
                            break;
                        }
                        int n = Math.min(step, data.length - off);
                        out.write(data, off, n);
                        final int progress = (int) ((off + n) * 100L / data.length);
                        main.post(() -> callback.updateProgress(progress));
                    }
                }
                if (updateJob != job) {
                    temp.delete();
                    return;
                }
                if (!temp.renameTo(target)) {
                    code = -1;
                }
            } catch (IOException e) {
                code = -1;
            } finally {
                synchronized (AVLEngine.class) {
                    if (updateJob == job) {
                        updateJob = null;
                    }
                }
            }
            temp.delete();
            final int result = code;
            main.post(() -> callback.updateEnd(result));
        }, "AVLEngine-update").start();
        return 0;
    }

    public static void stopUpdate() {
        updateJob = null;
    }

    // ------------------------------------------------------------------ Wi-Fi

    /**
     * Checks the current Wi-Fi connection: state and security type, ARP spoofing of the gateway,
     * a proxy between the device and the network (man in the middle), and devices whose hardware
     * vendor prefix is on the engine's list. Returns 0 when the scan started, -1 on bad arguments or
     * when the device has no Wi-Fi service.
     */
    public static int scanWifi(Context context, AVLScanWifiListener listener) {
        if (context == null || listener == null) {
            return -1;
        }
        Context ctx = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        WifiManager wm = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (wm == null || cm == null) {
            return -1;
        }
        final Object job = new Object();
        wifiJob = job;
        // The system services are read on the caller's thread; /proc is read on the scan thread.
        final boolean wifiOn = wm.isWifiEnabled();
        NetworkInfo active = cm.getActiveNetworkInfo();
        final boolean online = active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI;
        final int securityType = securityType(wm);
        DhcpInfo dhcp = wm.getDhcpInfo();
        final String gateway = dhcp == null || dhcp.gateway == 0 ? null : intToIp(dhcp.gateway);
        final boolean proxied = hasProxy(cm);
        new Thread(() -> {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(listener::onScanStart);
            if (wifiJob != job) {
                main.post(listener::onScanStop);
                return;
            }
            main.post(() -> listener.onWifiStateResult(wifiOn, online, securityType));
            Map<String, String> arp = readArpTable();
            final int arpResult = arp == null ? 0 : (arpSpoofed(arp, gateway) ? 2 : 1);
            main.post(() -> listener.onARPResult(arpResult));
            final int mitmResult = proxied ? 2 : 1;
            main.post(() -> listener.onMITMAttackpResult(mitmResult));
            final int evilResult = arp == null ? 0 : (hasListedVendor(arp) ? 2 : 1);
            main.post(() -> listener.onEvilDeviceResult(evilResult));
            if (wifiJob != job) {
                main.post(listener::onScanStop);
                return;
            }
            wifiJob = null;
            main.post(listener::onScanFinished);
        }, "AVLEngine-wifi").start();
        return 0;
    }

    public static void stopWifiScan() {
        wifiJob = null;
    }

    /** 0 open, 1 WEP, 2 WPA/WPA2/WPA3/enterprise, -1 unknown. */
    private static int securityType(WifiManager wm) {
        WifiInfo info = wm.getConnectionInfo();
        if (info == null) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            int type = info.getCurrentSecurityType();
            if (type == WifiInfo.SECURITY_TYPE_OPEN) {
                return 0;
            }
            if (type == WifiInfo.SECURITY_TYPE_WEP) {
                return 1;
            }
            if (type > 0) {
                return 2;
            }
        }
        try {
            List<ScanResult> results = wm.getScanResults();
            if (results == null) {
                return -1;
            }
            String ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
            for (ScanResult r : results) {
                boolean same = info.getBSSID() != null ? info.getBSSID().equalsIgnoreCase(r.BSSID) : ssid.equals(r.SSID);
                if (!same) {
                    continue;
                }
                String caps = r.capabilities == null ? "" : r.capabilities;
                if (caps.contains("WEP")) {
                    return 1;
                }
                if (caps.contains("WPA") || caps.contains("RSN") || caps.contains("SAE") || caps.contains("EAP") || caps.contains("PSK")) {
                    return 2;
                }
                return 0;
            }
        } catch (SecurityException ignored) {
        }
        return -1;
    }

    private static boolean hasProxy(ConnectivityManager cm) {
        if (Build.VERSION.SDK_INT >= 23) {
            ProxyInfo proxy = cm.getDefaultProxy();
            return proxy != null && !TextUtils.isEmpty(proxy.getHost());
        }
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    private static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    /** IP -> MAC of the complete entries of /proc/net/arp, or null when it cannot be read. */
    private static Map<String, String> readArpTable() {
        File f = new File("/proc/net/arp");
        if (!f.canRead()) {
            return null;
        }
        Map<String, String> table = new HashMap<>();
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            r.readLine();
            String line;
            while ((line = r.readLine()) != null) {
                String[] cols = line.trim().split("\\s+");
                if (cols.length < 4 || "0x0".equals(cols[2]) || "00:00:00:00:00:00".equals(cols[3])) {
                    continue;
                }
                table.put(cols[0], cols[3].toLowerCase(Locale.ROOT));
            }
        } catch (IOException e) {
            return null;
        }
        return table;
    }

    /** The gateway's MAC also answers for another address. */
    private static boolean arpSpoofed(Map<String, String> arp, String gateway) {
        String gatewayMac = gateway == null ? null : arp.get(gateway);
        if (gatewayMac == null) {
            return false;
        }
        for (Map.Entry<String, String> e : arp.entrySet()) {
            if (!e.getKey().equals(gateway) && gatewayMac.equals(e.getValue())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasListedVendor(Map<String, String> arp) {
        for (String mac : arp.values()) {
            if (mac.matches("[0-9a-f]{2}(:[0-9a-f]{2}){5}") && OuiFilter.matchesMacPrefix(mac, 2)) {
                return true;
            }
        }
        return false;
    }
}

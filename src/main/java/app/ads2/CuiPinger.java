/*
 * Collects events into a PingBatch and sends it periodically as a protobuf ping. The first
 * addEvent, or an explicit init, captures device info and APK version. In sampled processes it
 * also schedules this runnable at a fixed, flag-controlled interval. Each run sends the batch if
 * it holds entries. The batch is cleared after a successful send or an AdException with code 3;
 * any other failure is reported and the entries are kept for the next run. Every method touching
 * the batch is synchronized on the instance.
 */
package app.ads2;

import android.content.Context;
import android.os.Binder;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.internal.ads.zzcjf;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class CuiPinger implements Runnable {
    /**
     * Shared by all instances and null until isSampled first runs; after that it stays fixed for
     * the process.
     */
    public static Boolean sampled;
    public final PingChannel channel;
    public final NetworkClient networkClient;
    public final PingBatchBuilder batchBuilder;
    /**
     * Set by init before the sampling check, so init's work runs at most once per instance, even
     * in an unsampled process.
     */
    public boolean initialized;
    public String deviceInfo;
    public int apkVersion;
    public final Context context;
    public final zzcjf clientInfo;

    public CuiPinger(Context context, zzcjf clientInfo, PingChannel channel, NetworkClient networkClient, byte[] bytes) {
        PingBatchBuilder builder = PingBatch.newBuilder();
        this.batchBuilder = builder;
        this.initialized = false;
        this.context = context;
        this.clientInfo = clientInfo;
        this.channel = channel;
        this.networkClient = networkClient;
    }

    // Decided once per process: enabled flag plus random sampling
    public static synchronized boolean isSampled() {
        if (sampled == null) {
            if (!CuiFlags.ENABLED.getValue().booleanValue()) {
                sampled = Boolean.FALSE;
            } else {
                double sampleRate = CuiFlags.SAMPLE_RATE.getValue().doubleValue();
                // Math.random is in [0,1). A rate of 0.25 samples about a quarter of processes, 0
                // samples none, and 1 or more samples all.
                sampled = Math.random() < sampleRate;
            }
        }
        return sampled;
    }

    public final synchronized void addEvent(CuiEventData event) {
        // Initialization happens on the first event whatever the sampling result, so an unsampled
        // instance still marks itself initialized but schedules nothing.
        if (!this.initialized) {
            init();
        }
        if (!isSampled()) {
            return;
        }
        if (event == null) {
            return;
        }
        // Adds one entry per call with no deduplication, so adding the same event twice gives two
        // entries.
        PingBatchBuilder batchBuilder = this.batchBuilder;
        PingEntryBuilder entry = PingEntry.newBuilder();
        CuiEventBuilder builder = CuiEvent.newBuilder();
        builder.setClientType(7);
        builder.setAction(event.getAction());
        builder.setStatus(event.getStatus());
        builder.setPlatform(3);
        builder.setSdkVersion(this.clientInfo.a);
        builder.setDeviceInfo(this.deviceInfo);
        builder.setOsVersion(Build.VERSION.RELEASE);
        builder.setApiLevel(Build.VERSION.SDK_INT);
        builder.setAdUnitId(event.getAdUnitId());
        builder.setAdFormat(event.getAdFormat());
        builder.setApkVersion(this.apkVersion);
        builder.setRequestTime(event.getRequestTime());
        builder.setLoadTime(event.getLoadTime());
        builder.setRenderTime(event.getRenderTime());
        builder.setShowTime(event.getShowTime());
        builder.setClickTime(event.getClickTime());
        builder.setCloseTime(event.getCloseTime());
        entry.setEvent(builder);
        batchBuilder.addEntry(entry);
    }

    public final synchronized void init() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        if (!isSampled()) {
            return;
        }
        core.Registry.getDeviceUtils();
        this.deviceInfo = util.DeviceUtils.getDeviceInfo(this.context);
        this.apkVersion = GoogleApiAvailabilityLight.getInstance().getApkVersion(this.context);
        // The interval serves as both the initial delay and the period. A flag of 60000 sends the
        // first ping after one minute and then every minute.
        long interval = FlagRegistry.getInstance().get(Flags.CUI_PING_INTERVAL_MS).intValue();
        SchedulerHolder.SCHEDULED_EXECUTOR.scheduleAtFixedRate(this, interval, interval, TimeUnit.MILLISECONDS);
    }

    public final synchronized void sendPing() {
        try {
            String url = FlagRegistry.getInstance().get(Flags.CUI_PING_URL);
            HashMap<String, String> headers = new HashMap<>();
            byte[] body = this.batchBuilder.build().toByteArray();
            // The body is the serialized batch with a protobuf content type, and the headers map
            // is sent empty.
            PingRequest request = new PingRequest(url, 60000, headers, body, "application/x-protobuf");
            Context context = this.context;
            String version = this.clientInfo.a;
            NetworkClient networkClient = this.networkClient;
            int callingUid = Binder.getCallingUid();
            new PingSender(context, version, networkClient, callingUid, null).send(request);
            // The batch is cleared only after send returns, so if sending throws the entries stay
            // for the next scheduled run.
            this.batchBuilder.clear();
        } catch (Exception e) {
            // An AdException with error code 3 also discards the batch, without reporting, so
            // those entries are not retried.
            if (e instanceof AdException && ((AdException) e).getErrorCode() == 3) {
                this.batchBuilder.clear();
                return;
            }
            core.Registry.getAppState().reportException(e, "CuiMonitor.sendCuiPing");
        }
    }

    @Override // java.lang.Runnable
    public final synchronized void run() {
        if (!isSampled()) {
            return;
        }
        // Scheduled runs with no entries do nothing, so no empty batch is ever sent.
        if (this.batchBuilder.getEntryCount() == 0) {
            return;
        }
        sendPing();
    }
}

/*
 * Runs a staged Wi-Fi security check screen: when Wi-Fi is connected it starts a scan with the
 * scanning engine, whose ScanListener callbacks fill five risk fields (-1 unreported, 0 safe, 1
 * risky). One shared CheckTask polls the field for the current stage every second and, once it is
 * set, posts it to ResultHandler on the main thread. The handler marks the stage's icon, counts
 * risks and starts the next stage in the order connection, security type, ARP, evil device, MITM.
 * After the last stage the scanning banner fades out and either a safe result or, behind an
 * interstitial ad, a risk result with a native ad is shown.
 */
package com.jalnotec.pkgname;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyroza.engine.AVLEngine;
import com.cyroza.engine.AVLScanWifiListener;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.manager.AdLogger;
import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;

import analytics.EventTracker;

import app.anim.AnimatorEndListener;

import app.ui.binding.SecurityWifiScanBinding;

import app.types.NotificationType;

import network.NetworkStatusChecker;

import app.notify.NotificationHelper;

import app.prefs.WifiListStore;

import app.stats.TaskRunner;
import app.stats.ViewUtils;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ActivitySecurityWifi extends ActivityResult {
    /**
     * Runs on the main looper so icon, colour and visibility changes happen on the UI thread even
     * though CheckTask posts from the scheduler. Each message carries the stage in what, the risk
     * value in arg1 and the stage's status ImageView in obj.
     */
    public class ResultHandler extends Handler {

        public final int MSG_CONNECTION = 0; // 连接是否正常
        public final int MSG_SECURITY_TYPE = 1; // 加密类型
        public final int MSG_ARP_ATTACK = 2; // ARP攻击
        public final int MSG_MITM_ATTACK = 3; // MiTM攻击
        public final int MSG_EVIL_DEVICE = 4; // 恶意设备

        public ResultHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int arg1 = msg.arg1;
            // A -1 result would leave the stage unfinished, so nothing changes and no next stage
            // starts.
            if (arg1 == -1) {
                return;
            }
            ImageView imageView = (ImageView) msg.obj;
            imageView.clearAnimation();
            // arg1 0 shows the normal tag; any other value shows the dangerous tag, tints the
            // screen red and adds one to riskCount.
            imageView.setImageResource(msg.arg1 == 0 ? R.drawable.sensitive_permissions_normal_tag : R.drawable.sensitive_permissions_dangerous_tag);
            if (msg.arg1 != 0) {
                ViewUtils.setViewColor(ActivitySecurityWifi.this.layoutBinding.root, ActivitySecurityWifi.this.getResources().getColor(R.color.risk_red_color));
                ActivitySecurityWifi.this.riskCount++;
            }
            // Stops the polling for the stage just reported before the next check method schedules
            // a new future on the same CheckTask.
            if (ActivitySecurityWifi.this.checkFuture != null) {
                ActivitySecurityWifi.this.checkFuture.cancel(true);
            }
            // The chain goes 0 to 1 to 2 to 4 to 3, so evil device is checked before MITM; the
            // MITM stage (3) ends the scan by fading the banner.
            int what = msg.what;
            if (what == 0) {
                AdLogger.log(TAG, "11111handleMessage() called with: msg = [CONNECTION]");
                ActivitySecurityWifi.this.checkSecurityType();
            } else if (what == 1) {
                AdLogger.log(TAG, "11111handleMessage() called with: msg = [SECURITY_TYPE]");
                ActivitySecurityWifi.this.checkArpAttack();
            } else if (what == 2) {
                AdLogger.log(TAG, "11111handleMessage() called with: msg = [ARP_ATTACK]");
                ActivitySecurityWifi.this.checkEvilDevice();
            } else if (what == 4) {
                AdLogger.log(TAG, "11111handleMessage() called with: msg = [EVIL_DEVICE]");
                ActivitySecurityWifi.this.checkMitmAttack();
            } else if (what == 3) {
                AdLogger.log(TAG, "11111handleMessage() called with: msg = [MITM_ATTACK]");
                ActivitySecurityWifi.this.hideScanBanner();
            }
        }
    }

    /**
     * Reused for every stage: the check methods overwrite state and icon before each scheduling,
     * and result keeps the last value read.
     */
    public class CheckTask implements Runnable {
        public ImageView icon;
        public int result;
        public int state;

        @Override
        public void run() {
            // Maps the stage number to its risk field; a state outside 0 to 4 leaves result
            // unchanged.
            switch (state) {
                case 0:
                    AdLogger.log(TAG, "11111run() called CONNECTION: " + ActivitySecurityWifi.this.connectionRisk);
                    result = ActivitySecurityWifi.this.connectionRisk;
                    break;
                case 1:
                    AdLogger.log(TAG, "11111run() called SECURITY_TYPE: " + ActivitySecurityWifi.this.securityRisk);
                    result = ActivitySecurityWifi.this.securityRisk;
                    break;
                case 2:
                    AdLogger.log(TAG, "11111run() called ARP_ATTACK: " + ActivitySecurityWifi.this.arpRisk);
                    result = ActivitySecurityWifi.this.arpRisk;
                    break;
                case 3:
                    AdLogger.log(TAG, "11111run() called MITM_ATTACK: " + ActivitySecurityWifi.this.mitmRisk);
                    result = ActivitySecurityWifi.this.mitmRisk;
                    break;
                case 4:
                    AdLogger.log(TAG, "11111run() called EVIL_DEVICE: " + ActivitySecurityWifi.this.evilDeviceRisk);
                    result = ActivitySecurityWifi.this.evilDeviceRisk;
                    break;
            }
            // -1 means the scan has not reported this result yet
            if (result != -1) {
                // Sent on every tick once the field is set; the handler cancels the future on the
                // first one.
                Message message = resultHandler.obtainMessage();
                message.what = state;
                message.obj = icon;
                message.arg1 = result;
                resultHandler.sendMessage(message);
            }
        }
    }

    /**
     * Converts engine callbacks into the activity's risk fields and scan flags; the polling picks
     * the values up from there.
     */
    public class ScanListener implements AVLScanWifiListener {
        public ObjectAnimator animator;

        @Override
        public void onARPResult(int result) {
            AdLogger.log(TAG, "11111onARPResult() called with: i = [" + result + "]");
            int sdkInt = Build.VERSION.SDK_INT;
            int risk = 1;
            // On API level 28 and above the reported value is ignored and the stage is always
            // recorded as safe.
            if (sdkInt >= 28) {
                ActivitySecurityWifi.this.arpRisk = 0;
                return;
            }
            ActivitySecurityWifi activitySecurityWifi = ActivitySecurityWifi.this;
            // Only a result of 2 counts as a risk: below API 28, onARPResult(2) sets arpRisk to 1,
            // while 0 or 1 sets it to 0. The evil device and MITM callbacks follow the same rule.
            if (result != 2) {
                risk = 0;
            }
            activitySecurityWifi.arpRisk = risk;
        }

        @Override
        public void onEvilDeviceResult(int result) {
            AdLogger.log(TAG, "11111onEvilDeviceResult() called with: i = [" + result + "]");
            int sdkInt = Build.VERSION.SDK_INT;
            int risk = 1;
            if (sdkInt >= 28) {
                ActivitySecurityWifi.this.evilDeviceRisk = 0;
                return;
            }
            ActivitySecurityWifi activitySecurityWifi = ActivitySecurityWifi.this;
            if (result != 2) {
                risk = 0;
            }
            activitySecurityWifi.evilDeviceRisk = risk;
        }

        @Override
        public void onMITMAttackpResult(int result) {
            AdLogger.log(TAG, "11111onMITMAttackpResult() called with: i = [" + result + "]");
            int sdkInt = Build.VERSION.SDK_INT;
            int risk = 1;
            if (sdkInt >= 28) {
                ActivitySecurityWifi.this.mitmRisk = 0;
                return;
            }
            ActivitySecurityWifi activitySecurityWifi = ActivitySecurityWifi.this;
            if (result != 2) {
                risk = 0;
            }
            activitySecurityWifi.mitmRisk = risk;
        }

        @Override
        public void onScanFinished() {
            AdLogger.log(TAG, "11111onScanFinished() called");
            // scanFinished stops onResume from starting another scan after the engine has
            // completed.
            ActivitySecurityWifi.this.scanFinished = true;
            ActivitySecurityWifi.this.scanning = false;
            if (this.animator != null) {
                this.animator.cancel();
            }
            // Records a scan time against the SSID read in onCreate.
            WifiListStore.recordWifiTime(ActivitySecurityWifi.this.ssid);
        }

        @Override
        public void onScanStart() {
            AdLogger.log(TAG, "11111onScanStart() called");
            ActivitySecurityWifi.this.scanning = true;
        }

        @Override
        public void onScanStop() {
            ActivitySecurityWifi.this.scanning = false;
        }

        @Override
        public void onWifiStateResult(boolean isWifiOn, boolean isNetworkOnline, int securityType) {
            AdLogger.log(TAG, "11111onWifiStateResult() called with: isWifiON = [" + isWifiOn + "], isNetworkOnline = [" + isNetworkOnline + "], securityType = [" + securityType + "]");
            int sdkInt = Build.VERSION.SDK_INT;
            // Both the connection and security type stages report safe on API 28 and above.
            if (sdkInt >= 28) {
                ActivitySecurityWifi.this.connectionRisk = 0;
                ActivitySecurityWifi.this.securityRisk = 0;
                return;
            }
            // Example: offline network with security type 0 gives connectionRisk 1 and
            // securityRisk 1; online with any other type gives 0 and 0.
            ActivitySecurityWifi.this.connectionRisk = isNetworkOnline ? 0 : 1;
            ActivitySecurityWifi.this.securityRisk = securityType == 0 ? 1 : 0;
        }
    }

    /**
     * Created with the main looper so that handleMessage runs on the UI thread.
     */
    public ResultHandler resultHandler = new ResultHandler(Looper.getMainLooper());
    public Animation rotatingAnim;
    public SecurityWifiScanBinding layoutBinding;
    /**
     * Reset to 0 in checkConnection at the start of each scan, then read by showAfterScanResult
     * and shown in the risk description.
     */
    public int riskCount = 0;
    /**
     * One instance is shared by all stages, so only one stage may be polled at a time.
     */
    public CheckTask checkTask = new CheckTask();
    public NativeAd adController;
    /**
     * Set true only by onScanFinished and cleared in onBackPressed.
     */
    public boolean scanFinished = false;
    public boolean scanning = false;
    public ScheduledFuture checkFuture = null;
    /**
     * All five start at -1 so the polling waits until the scan reports each one or startWifiScan
     * sets them to 0 on failure.
     */
    public int connectionRisk = -1;
    public int securityRisk = -1;
    public int arpRisk = -1;
    public int mitmRisk = -1;
    public int evilDeviceRisk = -1;
    public String ssid;

    /**
     * Shows a toast instead of crashing when no activity can handle the Wi-Fi settings intent.
     */
    private void openWifiSettings(View view) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.fail_open_wifi_setting, Toast.LENGTH_SHORT).show();
        }
    }

    private void closeScreen(View view) {
        onBackPressed();
    }

    private void setAdController(NativeAd adController, View view) {
        this.adController = adController;
    }

    /**
     * Any risky stage routes the risk result through the "IAD_WS_RISK" interstitial, and the
     * result is drawn in the ad's callback; with no risks the safe result is shown directly.
     */
    private void showAfterScanResult() {
        layoutBinding.scanningMain.setVisibility(View.GONE);
        if (riskCount > 0) {
            InterstitialManager.getInstance().show(this, "IAD_WS_RISK", () -> {
                showRiskAdResult();
            });
        } else {
            showSafeResult();
        }
    }

    /**
     * Logs one event per known source extra; a missing, empty or unknown value logs nothing.
     */
    public void handleOpenFrom() {
        Intent intent = getIntent();
        if (intent != null) {
            String open_from = intent.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(open_from)) {
                switch (open_from)
                {
                    case "Open_From_Main":
                        EventTracker.getInstance().logEvent(this, "M_WS");
                        break;
                    case "Open_From_Tools":
                        EventTracker.getInstance().logEvent(this, "T_WS");
                        break;
                    case "Open_From_Notification":
                        EventTracker.getInstance().logEvent(this, "N_WS");
                        break;
                }
            }
        }
    }

    public final void checkArpAttack() {
        AdLogger.log(TAG, "11111checkingArpAttack() called");
        layoutBinding.arpAttackItem.setVisibility(View.VISIBLE);
        layoutBinding.arpAttackStatus.startAnimation(rotatingAnim);
        checkTask.state = 2;
        checkTask.icon = layoutBinding.arpAttackStatus;
        // Polls after a one second delay and then every second until the handler cancels the
        // future.
        this.checkFuture = TaskRunner.scheduleRepeating(checkTask, 1L, 1L, TimeUnit.SECONDS);
    }

    /**
     * First stage of a scan: it cancels any earlier polling and clears pending handler messages so
     * leftovers from a previous run cannot move this run's chain forward.
     */
    public final void checkConnection() {
        AdLogger.log(TAG, "11111checkingConnection() called");
        if (this.checkFuture != null) {
            this.checkFuture.cancel(true);
        }
        resultHandler.removeCallbacksAndMessages(null);
        riskCount = 0;
        layoutBinding.connectionItem.setVisibility(View.VISIBLE);
        layoutBinding.connectStatus.startAnimation(rotatingAnim);
        checkTask.state = 0;
        checkTask.icon = layoutBinding.connectStatus;
        this.checkFuture = TaskRunner.scheduleRepeating(checkTask, 1L, 1L, TimeUnit.SECONDS);
    }

    public final void checkEvilDevice() {
        AdLogger.log(TAG, "11111checkingEvilDevice() called");
        // The progress list is moved up by one item height plus one gap so the new row comes into
        // view; for example a height of 48 and a gap of 8 shift it by -56.
        float offset = getResources().getDimension(R.dimen.security_wifi_anim_item_height) + getResources().getDimension(R.dimen.security_wifi_anim_item_interval);
        layoutBinding.securityWifiProcess.animate().translationY(-offset).setDuration(200L).start();
        layoutBinding.evilDeviceItem.setVisibility(View.VISIBLE);
        layoutBinding.evilDeviceStatus.startAnimation(rotatingAnim);
        checkTask.state = 4;
        checkTask.icon = layoutBinding.evilDeviceStatus;
        this.checkFuture = TaskRunner.scheduleRepeating(checkTask, 1L, 1L, TimeUnit.SECONDS);
    }

    public final void checkMitmAttack() {
        AdLogger.log(TAG, "11111checkingMITMAttack() called");
        float offset = getResources().getDimension(R.dimen.security_wifi_anim_item_height) + getResources().getDimension(R.dimen.security_wifi_anim_item_interval);
        // Two steps up, for example -112 with the same sizes, because the MITM row is the next one
        // after evil device.
        layoutBinding.securityWifiProcess.animate().translationY(-(offset * 2.0f)).setDuration(200L).start();
        layoutBinding.mitmAttackItem.setVisibility(View.VISIBLE);
        layoutBinding.mitmAttackStatus.startAnimation(rotatingAnim);
        checkTask.state = 3;
        checkTask.icon = layoutBinding.mitmAttackStatus;
        this.checkFuture = TaskRunner.scheduleRepeating(checkTask, 1L, 1L, TimeUnit.SECONDS);
    }

    public final void checkSecurityType() {
        AdLogger.log(TAG, "11111checkingSecurityType() called");
        layoutBinding.securityTypeItem.setVisibility(View.VISIBLE);
        layoutBinding.securityTypeStatus.startAnimation(rotatingAnim);
        checkTask.state = 1;
        checkTask.icon = layoutBinding.securityTypeStatus;
        this.checkFuture = TaskRunner.scheduleRepeating(checkTask, 1L, 1L, TimeUnit.SECONDS);
    }

    /**
     * Runs on each resume until a scan finishes: with Wi-Fi connected it shows the scan views and
     * starts a scan, otherwise it shows the no-Wi-Fi state and a button that opens Wi-Fi settings.
     */
    public final void refreshWifiState() {
        if (NetworkStatusChecker.isWifiConnected(this)) {
            layoutBinding.wifiScanLottie.setVisibility(View.VISIBLE);
            layoutBinding.wifiScanNoWifi.setVisibility(View.GONE);
            layoutBinding.securityWifiIndicator.setImageResource(R.drawable.security_wifi_on_indicator);
            layoutBinding.noWifiIcon.setVisibility(View.GONE);
            layoutBinding.scanningDes.setText(R.string.scanning_wifi);
            layoutBinding.noWifiDes.setVisibility(View.GONE);
            layoutBinding.securityWifiProcessPanel.setVisibility(View.VISIBLE);
            layoutBinding.switchWifiButtonPanel.setVisibility(View.GONE);
            startWifiScan();
        } else {
            layoutBinding.wifiScanLottie.setVisibility(View.GONE);
            layoutBinding.wifiScanNoWifi.setVisibility(View.VISIBLE);
            layoutBinding.securityWifiIndicator.setImageResource(R.drawable.security_wifi_off_indicator);
            layoutBinding.noWifiIcon.setVisibility(View.VISIBLE);
            layoutBinding.scanningDes.setText(R.string.wifi_off);
            layoutBinding.noWifiDes.setVisibility(View.VISIBLE);
            layoutBinding.securityWifiProcessPanel.setVisibility(View.GONE);
            layoutBinding.switchWifiButtonPanel.setVisibility(View.VISIBLE);
            layoutBinding.switchWifiButton.setOnClickListener(view -> {
                openWifiSettings(view);
            });
        }
    }

    /**
     * Loads the native ad into the result's ad slot; the callback stores the ad so onBackPressed
     * can destroy it.
     */
    public final void showRiskAdResult() {
        NativeAdManager.getInstance().showWithFallback(this, layoutBinding.wifiScanDangerResult.ad, (adController, view) -> {
            setAdController(adController, view);
        }, R.layout.native_ad);
        ViewUtils.setViewColor(layoutBinding.root, getResources().getColor(R.color.risk_red_color));
        layoutBinding.wifiScanDangerResult.head.setVisibility(View.VISIBLE);
        layoutBinding.wifiScanDangerResult.wifiScanResultPanel.setVisibility(View.VISIBLE);
        layoutBinding.wifiScanDangerResult.wifiRiskDes.setText(getString(R.string.app_scan_result_des, riskCount));
        // Only rows whose risk is exactly 1 stay visible, so safe stages do not appear in the
        // list.
        if (connectionRisk != 1) {
            layoutBinding.wifiScanDangerResult.resultItemNetworkConnectivity.setVisibility(View.GONE);
        }
        if (securityRisk != 1) {
            layoutBinding.wifiScanDangerResult.resultItemSecurityType.setVisibility(View.GONE);
        }
        if (mitmRisk != 1) {
            layoutBinding.wifiScanDangerResult.resultItemMitmAttack.setVisibility(View.GONE);
        }
        if (evilDeviceRisk != 1) {
            layoutBinding.wifiScanDangerResult.resultItemEvilDevice.setVisibility(View.GONE);
        }
        if (arpRisk != 1) {
            layoutBinding.wifiScanDangerResult.resultItemArpAttack.setVisibility(View.GONE);
        }
        // The change-Wi-Fi button gets its click listener only after the panel has faded in and
        // the bottom panel has finished sliding up, so taps during the animation do nothing.
        layoutBinding.wifiScanDangerResult.wifiScanResultPanel.animate().alpha(1.0f).setDuration(300L).setListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                Animation loadAnimation = AnimationUtils.loadAnimation(ActivitySecurityWifi.this, R.anim.bottom_in_anim);
                layoutBinding.wifiScanDangerResult.bottomPanel.startAnimation(loadAnimation);
                layoutBinding.wifiScanDangerResult.bottomPanel.setVisibility(View.VISIBLE);
                loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        layoutBinding.wifiScanDangerResult.changeWifiButton.setOnClickListener(view -> {
                            openWifiSettings(view);
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        }).start();
    }

    public final void showSafeResult() {
        ViewUtils.setViewColor(layoutBinding.root, getResources().getColor(R.color.yolo_blue));
        showResultText(getString(R.string.wifi_is_safe));
    }

    public final void hideScanBanner() {
        // Shows the result only after the 400 ms fade of the scanning banner has ended.
        layoutBinding.scanningMain.animate().alpha(0).setDuration(400).withEndAction(() -> showAfterScanResult()).start();
    }

    public final void startWifiScan() {
        AdLogger.log(TAG, "startScan() called");
        // Stops any running engine scan so that two listeners do not write the risk fields at
        // once.
        AVLEngine.stopWifiScan();
        // A negative return means no scan started; setting every risk to 0 lets the polling chain
        // still run through to the safe result.
        if (AVLEngine.scanWifi(this, new ScanListener()) < 0) {
            AdLogger.log(TAG, "startScan() failed");
            connectionRisk = 0;
            securityRisk = 0;
            arpRisk = 0;
            mitmRisk = 0;
            evilDeviceRisk = 0;
        } else {
            AdLogger.log(TAG, "startScan()");
        }
        // The stage chain always starts, whether or not the engine scan started.
        checkConnection();
    }

    @Override
    public void onBackPressed() {
        // Clears scanFinished and stops the engine, animations, native ad and polling before the
        // page closes.
        scanFinished = false;
        if (scanning) {
            AVLEngine.stopWifiScan();
        }
        layoutBinding.wifiScanLottie.cancelAnimation();
        layoutBinding.wifiScanLottie.clearAnimation();
        layoutBinding.wifiScanDangerResult.ad.removeAllViews();
        if (adController != null) {
            adController.destroy();
        }
        if (checkFuture != null) {
            checkFuture.cancel(true);
        }
        closePage();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        layoutBinding = SecurityWifiScanBinding.inflate(getLayoutInflater());
        setContentView(layoutBinding.getRoot());
        layoutBinding.commonTitle.text.setText(R.string.WifiSecurity);
        layoutBinding.commonTitle.back.setOnClickListener(view -> {
            closeScreen(view);
        });
        // Read once here and used by onScanFinished to record the scan time.
        ssid = NetworkStatusChecker.getSsid(this);
        // One rotation animation is shared by every status icon; the handler clears it from an
        // icon when that stage reports.
        rotatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.WifiScan);
        handleOpenFrom();
        NativeAdManager.getInstance().preload(this);
        InterstitialManager.getInstance().loadAd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from Wi-Fi settings checks the connection again and restarts the scan, unless
        // a scan has already finished.
        if (!this.scanFinished) {
            refreshWifiState();
        }
    }
}

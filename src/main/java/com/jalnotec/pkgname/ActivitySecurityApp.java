/*
 * Runs the app-by-app security scan screen on top of ActivitySecurity, sharing its binding, scan
 * state, malware list and whitelist. startScan asks AVLEngine to scan all apps with an
 * AppScanListener. If the engine returns a negative result, the screen falls back to
 * startFakeScan. In both cases a rotating animation runs while the cached apps are replayed one by
 * one into CleaningAnimationHandler. The listener filters each result into malwareList, turns the
 * screen red and updates the counter text, and on scanFinished saves the list and scan time,
 * preloads an interstitial ad and starts the finish animation. logOpenFrom and setupResultAction
 * fill the base class's analytics hook and the result page's file-scan suggestion.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyroza.engine.AVLAppInfo;
import com.cyroza.engine.AVLEngine;
import com.cyroza.engine.AVLScanListener;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import ads.manager.AdLogger;

import ads.manager.InterstitialManager;

import analytics.EventTracker;

import app.cleaner.CleaningAnimationHandler;

import app.notify.NotificationHelper;

import app.packages.AppCache;
import app.packages.PackagePrefs;

import app.prefs.LastTimeStore;
import app.prefs.SecurityScanStore;

import app.stats.AppStorageInfo;
import app.stats.TaskRunner;
import app.stats.ViewUtils;

import app.types.NotificationType;

import model.FileEntry;

import app.process.AppIconProvider;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ActivitySecurityApp extends ActivitySecurity {
    /**
     * Receives the icon and index messages posted by showAppItem and drives the view with id
     * app_scan_anim.
     */
    public CleaningAnimationHandler handler = new CleaningAnimationHandler(this, R.id.app_scan_anim);

    @Override
    public void logOpenFrom() {
        // Maps the Extra_Open_From extra to a short analytics code; a missing intent, an empty
        // extra or an unknown value logs nothing.
        Intent c = getIntent();
        if (c != null) {
            String open_from = c.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(open_from)) {
                switch (open_from) {
                    case "Open_From_Result_Pop": {
                        EventTracker.getInstance().logEventForApp("RP_AS");
                        break;
                    }
                    case "Open_From_Result": {
                        EventTracker.getInstance().logEventForApp("R_AS");
                        break;
                    }
                    case "Open_From_RealTimeSecurity": {
                        // Real-time security opens carry a safe flag, which picks N_RT_S when true
                        // and N_RT_R when false or absent.
                        boolean safe = c.getBooleanExtra("safe", false);
                        EventTracker.getInstance().logEventForApp(safe ? "N_RT_S" : "N_RT_R");
                        break;
                    }
                    case "Open_From_Notification": {
                        EventTracker.getInstance().logEventForApp("N_AS");
                        break;
                    }
                    case "Open_From_Tools": {
                        EventTracker.getInstance().logEventForApp("T_AS");
                        break;
                    }
                    case "Open_From_Main": {
                        EventTracker.getInstance().logEventForApp("M_AS");
                        break;
                    }
                    case "Open_From_Toggle": {
                        EventTracker.getInstance().logEventForApp("TG_AS");
                        break;
                    }
                    case "Open_From_FileScan": {
                        EventTracker.getInstance().logEventForApp("FS_AS");
                        break;
                    }
                    case "Open_From_FirstScan": {
                        EventTracker.getInstance().logEventForApp("FST_AS");
                        break;
                    }
                    case "Open_From_Exit": {
                        EventTracker.getInstance().logEventForApp("E_AS");
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void setupResultAction() {
        // Offers a full file scan from the app-scan result page.
        binding.activityAppScanResult.otherRecommend.setVisibility(View.VISIBLE);
        binding.activityAppScanResult.otherRecommendDes.setText(getString(R.string.security_result_full_file_scan));
        binding.activityAppScanResult.otherRecommend.setOnClickListener(v -> openFileScan(v));
    }

    private void openFileScan(View v) {
        // closePage runs before the file scan starts and finish ends this screen afterwards; the
        // extra lets ActivitySecurityFile log the AS_FS code.
        closePage();
        Intent i = new Intent(this, ActivitySecurityFile.class);
        i.putExtra("Extra_Open_From", "Open_From_AppScan");
        startActivity(i);
        finish();
    }

    @Override
    public void startScan() {
        AdLogger.log(TAG, "startScan() called");
        // The listener passed here receives the callbacks that fill malwareList; the last argument
        // 1 is handed to the engine unchanged.
        int ret = AVLEngine.scanAll(getApplicationContext(), new AppScanListener(), 1);
        // A negative result means the engine could not start the scan
        boolean success = ret > -1;
        if (success) {
            // The scan state is set before super.startScan() and startFakeScan(), so those calls
            // see the new state.
            scanState = 203;
            super.startScan();
        } else {
            scanState = 202;
            startFakeScan();
        }
        // The animation and the app list run for both the real scan and the fake scan.
        binding.appScanAnim.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);
        binding.appScanAnimCircle.startAnimation(anim);

        postAppItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.AppScan);
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.RealTimeSecurity);
        binding.scanningDes.setText(R.string.ScanningApps);
        PackagePrefs.clearScannedPackages(this);
    }

    // Shows the apps one after another, 500 ms apart
    public final void postAppItems() {
        // Copying into a new HashMap means the loop walks a snapshot of the cache; an empty cache
        // is refilled through loadApps instead.
        Map<String, AppStorageInfo> map = new HashMap<>(AppCache.getApps(this));
        Collection<AppStorageInfo> collection = map.size() == 0 ? AppCache.loadApps(this).values() : map.values();
        int i = 0;
        for (AppStorageInfo entry : collection) {
            int cnt = i;
            // Each app is delayed by 500 ms times its index, e.g. the third app (index 2) appears
            // at 1000 ms; cnt is a fresh copy per loop pass so each task keeps its own index.
            TaskRunner.scheduleDelayed(() -> {
                showAppItem(entry, cnt);
            }, 500 * cnt, TimeUnit.MILLISECONDS);
            i++;
        }
    }

    private void showAppItem(AppStorageInfo entry, int i) {
        // Icons are loaded lazily and stored back on the entry, so later uses of the same cached
        // entry skip the load.
        if (entry.icon == null) {
            entry.icon = AppIconProvider.loadAppIcon(this, entry.packageName);
        }
        // The handler gets the icon as obj and the display index as arg1.
        Message msg = handler.obtainMessage();
        msg.obj = entry.icon;
        msg.arg1 = i;
        handler.sendMessage(msg);
    }

    public class AppScanListener implements AVLScanListener {

        public View rootView;

        @Override
        public void scanStart() {
            AdLogger.log(TAG, "scanStart() called");
            // The root view is looked up here so that scanSingleEnd can recolor it when a threat
            // is found.
            rootView = findViewById(R.id.root);
            // Clearing first keeps a repeated scan from counting earlier results.
            malwareList.clear();
        }

        @Override
        public void scanSingleIng(String s, String s1, String s2) {
            AdLogger.log(TAG, "scanSingleIng() called with: appName = [" + s + "], pkgName = [" + s1 + "], samplePath = [" + s2 + "]");

        }

        @Override
        public void scanCount(int i) {
            AdLogger.log(TAG, "scanCount() called with: count = [" + i + "]");
        }

        @Override
        public void scanSingleEnd(AVLAppInfo appInfo) {
            AdLogger.log(TAG, "scanSingleEnd() called with: appInfo = [" + appInfo + "]");
            // A null result ends the callback without recording anything.
            if (appInfo == null) {
                return;
            }
            // Engine fields go into FileEntry slots with other names: the danger level becomes the
            // position, the app path the sort key and the virus name the path, and the filters
            // below read them through those names.
            FileEntry entry = new FileEntry();
            entry.setId(appInfo.getAppName());
            entry.setTitle(appInfo.getPackageName());
            entry.setUrl(appInfo.getVirusDescription());
            entry.setPosition(appInfo.getDangerLevel());
            entry.setSortKey(appInfo.getPath());
            entry.setPath(appInfo.getVirusName());

            // Results with danger level 0, virus names in the AdWare/ family or no app path are
            // dropped.
            if (entry.getPosition() == 0 || entry.getPath().startsWith("AdWare/") || TextUtils.isEmpty(entry.getSortKey()))
                return;

            // Entries the user has whitelisted are skipped; the match relies on FileEntry's own
            // equality.
            if (whiteList != null && whiteList.contains(entry)) {
                return;
            }
            malwareList.add(entry);
            if (malwareList.size() > 0) {
                // The whole screen is recolored red once a threat is recorded.
                ViewUtils.setViewColor(rootView, getResources().getColor(R.color.risk_red_color));
            }
            // MalwareFound is formatted with the running count, e.g. the second accepted result
            // shows 2.
            String msg = getResources().getString(R.string.MalwareFound, malwareList.size());
            binding.scanningDes.setText(msg);
        }

        @Override
        public void scanStop() {
            AdLogger.log(TAG, "scanStop() called");
        }

        @Override
        public void onCrash() {
            AdLogger.log(TAG, "onCrash() called");
        }

        @Override
        public void scanFinished() {
            AdLogger.log(TAG, "scanFinished() called");
            // The accepted threats and the scanapps timestamp are saved before the finish
            // animation starts.
            SecurityScanStore.setMalwareList(ActivitySecurityApp.this, malwareList);
            LastTimeStore.saveCurrentTime(ActivitySecurityApp.this, "scanapps");
            final InterstitialManager ac = InterstitialManager.getInstance();
            // The interstitial is requested at scan end; the file scan screen does not do this.
            ac.loadAd(ActivitySecurityApp.this);
            binding.appScanAnim.clearAnimation();
            startFinishAnimation();
        }
    }
}

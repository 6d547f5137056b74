/*
 * Runs the storage file scan screen on top of ActivitySecurity, sharing its binding, scan state,
 * whitelist and virusApkList. When storage is mounted, startScan scans the external storage root
 * through AVLEngine.scanDir with a FileScanListener. If storage is not mounted, or the engine
 * returns a negative result, the screen falls back to startFakeScan with state 202. The listener
 * keeps only results with a danger level, a non-AdWare virus name, a path and no whitelist match,
 * then turns the screen red and updates the counter text. On scanFinished it saves the list and
 * the scanfiles time and starts the finish animation.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.engine.AVLAppInfo;
import com.cyroza.engine.AVLEngine;
import com.cyroza.engine.AVLScanListener;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import ads.manager.AdLogger;

import analytics.EventTracker;

import app.notify.NotificationHelper;

import app.prefs.LastTimeStore;
import app.prefs.SecurityScanStore;

import app.stats.ViewUtils;

import app.types.NotificationType;

import model.FileEntry;

import java.util.ArrayList;
import java.util.List;

public class ActivitySecurityFile extends ActivitySecurity {
    /**
     * Log tag used by the listener callbacks.
     */
    public final String tag = ActivitySecurityFile.class.getSimpleName();

    @Override
    public void logOpenFrom() {
        // Maps Extra_Open_From to an analytics code; Open_From_AppScan is the value the app scan's
        // result page sends. Empty or unknown values log nothing.
        Intent c = getIntent();
        if (c != null) {
            String open_from = c.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(open_from)) {
                switch (open_from) {
                    case "Open_From_Result": {
                        EventTracker.getInstance().logEventForApp("R_FS");
                        break;
                    }
                    case "Open_From_Notification": {
                        EventTracker.getInstance().logEventForApp("N_FS");
                        break;
                    }
                    case "Open_From_Tools": {
                        EventTracker.getInstance().logEventForApp("T_FS");
                        break;
                    }
                    case "Open_From_AppScan": {
                        EventTracker.getInstance().logEventForApp("AS_FS");
                        break;
                    }
                    case "Open_From_Exit": {
                        EventTracker.getInstance().logEventForApp("E_FS");
                        break;
                    }
                    case "Open_From_Main": {
                        // Open_From_Main logs NV_FS; the break placed after the braces still ends
                        // this case.
                        EventTracker.getInstance().logEventForApp("NV_FS");
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void setupResultAction() {
        // INVISIBLE hides the suggestion but keeps its space in the layout, so the file scan
        // result offers no further scan.
        binding.activityAppScanResult.otherRecommend.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startScan() {
        List<String> lss = new ArrayList<>();
        lss.clear();
        boolean success = false;
        // The string compared is the value of Environment.MEDIA_MOUNTED; any other state, such as
        // read-only or removed storage, goes to the fake scan.
        boolean isMounted = Environment.getExternalStorageState().equals("mounted");
        if (isMounted) {
            // Only the external storage root is listed, so the engine is given that one directory.
            lss.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            final int ret = AVLEngine.scanDir(this, new FileScanListener(), lss);
            // A negative result means the engine could not start the scan
            success = ret > -1;
            if (success) {
                // The scan state is set before super.startScan() and startFakeScan(), so those
                // calls see the new state.
                scanState = 203;
                super.startScan();
            } else {
                scanState = 202;
                startFakeScan();
            }
        } else {
            scanState = 202;
            startFakeScan();
        }
        // Unlike the app scan, no rotating animation or app list is started here.
        binding.fileScanAnim.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.FileScan);
        binding.scanningDes.setText(R.string.ScanningFiles);
    }

    public class FileScanListener implements AVLScanListener {

        public View rootView;
        /**
         * scanCount stores the engine's total here.
         */
        public int totalCount = 0;
        /**
         * Counts every scanSingleEnd call, null results included, because the increment comes
         * before the null check.
         */
        public int scannedCount = 0;

        @Override
        public void scanStart() {
            AdLogger.log(tag, "scanStart() called");
            rootView = findViewById(R.id.root);
            // Cleared at start so results from an earlier scan are not counted again.
            virusApkList.clear();
        }

        @Override
        public void scanSingleIng(String s, String s1, String s2) {
            AdLogger.log(tag, "scanSingleIng() called with: appName = [" + s + "], pkgName = [" + s1 + "], samplePath = [" + s2 + "]");
        }

        @Override
        public void scanCount(int i) {
            AdLogger.log(tag, "scanCount() called with: count = [" + i + "]");
            totalCount = i;
        }

        @Override
        public void scanSingleEnd(AVLAppInfo appInfo) {
            AdLogger.log(tag, "scanSingleEnd() called with: appInfo = [" + appInfo + "]");
            scannedCount++;
            if (appInfo == null) {
                return;
            }
            FileEntry entry = new FileEntry();
            entry.setId(appInfo.getAppName());
            entry.setTitle(appInfo.getPackageName());
            entry.setUrl(appInfo.getVirusDescription());
            entry.setPosition(appInfo.getDangerLevel());
            // Same mapping as the app scan: danger level to position, file path to sort key, virus
            // name to path.
            entry.setSortKey(appInfo.getPath());
            entry.setPath(appInfo.getVirusName());

            // Drops clean results, AdWare/ names and entries without a path.
            if (entry.getPosition() == 0 || entry.getPath().startsWith("AdWare/") || TextUtils.isEmpty(entry.getSortKey()))
                return;

            if (whiteList != null && whiteList.contains(entry)) {
                return;
            }
            virusApkList.add(entry);
            if (virusApkList.size() > 0) {
                ViewUtils.setViewColor(rootView, getResources().getColor(R.color.risk_red_color));
            }
            // RiskyFilesFound is formatted with the running count of accepted files.
            String msg = getResources().getString(R.string.RiskyFilesFound, virusApkList.size());
            binding.scanningDes.setText(msg);
        }

        @Override
        public void scanStop() {
            AdLogger.log(tag, "scanStop() called");
        }

        @Override
        public void onCrash() {
            AdLogger.log(tag, "onCrash() called");
        }

        @Override
        public void scanFinished() {
            AdLogger.log(tag, "scanFinished() called");
            // Results and the scanfiles timestamp are saved before the finish animation; no ad is
            // loaded here.
            SecurityScanStore.setVirusApkList(ActivitySecurityFile.this, virusApkList);
            LastTimeStore.saveCurrentTime(ActivitySecurityFile.this, "scanfiles");
            startFinishAnimation();
        }
    }
}

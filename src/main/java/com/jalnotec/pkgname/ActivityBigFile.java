/*
 * Scans storage for large files in video, audio, APK and document groups, and shows how much space
 * they take next to other used space and free space. onCreate fills the shared categories list and
 * the views, then asks for file access: all-files access from R on, write-storage permission
 * before that. Once access is held it starts a BigFileScanner task. While the user is in a
 * settings screen, a monitor polls every 200 ms for up to 60 s and reopens this screen when access
 * appears. The static scanState, resumeScan and categories are shared with ActivityBigFileList and
 * with other instances of this screen.
 */
package com.jalnotec.pkgname;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import ads.manager.AdLogger;
import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;


import app.clean.ui.BigFileGroupAdapter;
import app.cleaner.BigFileHandler;
import app.cleaner.BigFileScanner;
import app.filescan.model.BigFileGroup;
import app.filescan.model.BigFileItem;
import app.prefs.SettingsStore;
import app.stats.TaskRunner;
import app.stats.ViewUtils;
import app.util.StorageUtils;

import analytics.EventTracker;
import analytics.PermissionInfo;

import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.EasyPermissions;

import dialogs.RationaleDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ActivityBigFile extends ActivityBase implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Preloads a native ad, hides the scanning animation and shows the success animation. The
     * listener added here drives the rest: the animation's start shows the finished message, and
     * its end shows an interstitial.
     */
    public void playResultAnimation() {
        NativeAdManager.getInstance().preload(this);
        lottieView.setVisibility(View.INVISIBLE); // 将扫描动画布局设为不可见
        successAnimation.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                messageText.setText(R.string.ScanFinished);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The interstitial uses the "IAD_BF" placement and is handed showScanResult as the
                // callback that reveals the results.
                InterstitialManager.getInstance().show(ActivityBigFile.this, "IAD_BF", () -> showScanResult());
            }

            // Hides the message and the success animation, shows the content, recomputes the
            // totals and slides the group list in.
            private void showScanResult() {
                messageText.setVisibility(View.GONE);
                successAnimation.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);

                // 显示扫描结果
                refreshStorageInfo();

                Animation fadeanimation = AnimationUtils.loadAnimation(ActivityBigFile.this, R.anim.bottom_in_anim);
                groupList.startAnimation(fadeanimation);
            }
        });
        successAnimation.setVisibility(View.VISIBLE);
    }


    /**
     * Must run after initCategories, because groupAdapter is created there and set on groupList
     * here. In the reverse order the list would get a null adapter.
     */
    public final void initViews() {
        // 设置标题
        TextView textTitle = findViewById(R.id.common_text);
        textTitle.setText(R.string.CleanBigFileCleaner);

        View btnBack = findViewById(R.id.common_back);
        btnBack.setOnClickListener(this);

        bigSizeText = findViewById(R.id.big_text);
        otherSizeText = findViewById(R.id.other_text);
        freeSizeText = findViewById(R.id.free_text);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        // The bar stays indeterminate until refreshStorageInfo has real sizes and switches it off.
        progressBar.setIndeterminate(true);

        contentView = findViewById(R.id.big_files_content);
        lottieView = findViewById(R.id.big_files_lottie);
        // The content stays hidden behind the scanning animation until showScanResult makes it
        // visible.
        contentView.setVisibility(View.INVISIBLE);
        lottieView.setVisibility(View.VISIBLE);

        successAnimation = findViewById(R.id.big_files_success);
        successAnimation.setVisibility(View.GONE);

        messageText = findViewById(R.id.big_file_message);

        groupList = findViewById(R.id.big_group_list_View);
        groupList.setAdapter(groupAdapter);
    }


    /**
     * Clears the static list first so that a new instance does not add to groups left by an
     * earlier one. The order VIDEO, AUDIO, APK, DOCUMENT sets the indexes that ActivityBigFileList
     * receives, where the same int picks both the group and its FileType.
     */
    public final void initCategories() {
        categories.clear();
        categories.add(new BigFileGroup(BigFileGroup.FileType.VIDEO));
        categories.add(new BigFileGroup(BigFileGroup.FileType.AUDIO));
        categories.add(new BigFileGroup(BigFileGroup.FileType.APK));
        categories.add(new BigFileGroup(BigFileGroup.FileType.DOCUMENT));

        groupAdapter = new BigFileGroupAdapter(this, R.layout.item_big_file_group, categories);
        reportOpenFrom();
    }

    public final void reportOpenFrom() {
        Intent intent = this.getIntent();
        if (intent != null) {
            String openFrom = intent.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(openFrom)) {

                // Each known source has its own event name. Unknown sources are not logged.
                switch (openFrom) {
                    case "Open_From_Exit":
                        EventTracker.getInstance().logEventForApp("E_BF");
                        break;
                    case "Open_From_Main":
                        EventTracker.getInstance().logEventForApp("M_BF");
                        break;
                    case "Open_From_Result":
                        EventTracker.getInstance().logEventForApp("R_BF");
                        break;
                    case "Open_From_Tools":
                        EventTracker.getInstance().logEventForApp("T_BF");
                        break;
                    case "Open_From_Toggle":
                        EventTracker.getInstance().logEventForApp("TG_BF");
                        break;
                    case "Open_From_Fragment_Tool":
                        EventTracker.getInstance().logEventForApp("NV_BF");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A call made while a scan is running is ignored. Otherwise resetScan cancels any earlier task
     * and nulls the scanner, so every scan gets a new BigFileHandler and a new BigFileScanner
     * submitted to TaskRunner.
     */
    public final void startScan() {
        if (scanState == ScanState.Scanning) {
            return;
        }

        resetScan();

        // The state is set before submitting, so a second call during the run returns at the guard
        // above.
        scanState = ScanState.Scanning;

        if (scanner == null) {
            scanner = new BigFileHandler(this);
        }
        scanTask = new BigFileScanner(this, scanner);
        scanFuture = TaskRunner.submitTask(scanTask);
    }

    /**
     * Sums every item in every group as the big-file total. Example: 64 GB total, 20 GB free, 40
     * GB used and 5 GB of big files give 35 GB other, a primary bar of 5*100/64 = 7 and a
     * secondary bar of (64-20)*100/64 = 68.
     */
    public final void refreshStorageInfo() {
        groupAdapter.notifyDataSetChanged();

        StorageUtils.StorageStats stats = StorageUtils.getStorageStats();
        final long totalSpace = stats.totalBytes;
        final long freeSpace = stats.availableBytes;
        final long usedSpace = stats.usedBytes;

        long bigTotal = 0;
        for(BigFileGroup cat : categories) {
            for (BigFileItem entry : cat.getFiles()) {
                bigTotal = bigTotal + entry.getSize();
            }
        }

        // Other space counts used bytes from the storage stats, while the secondary bar below
        // counts total minus free.
        final long otherSpace = usedSpace - bigTotal;

        final String bigSize = StorageUtils.formatFileSize(bigTotal);
        final String otherSize = StorageUtils.formatFileSize(otherSpace);
        final String freeSize = StorageUtils.formatFileSize(freeSpace);
        final String totalSize = StorageUtils.formatFileSize(totalSpace);

        bigSizeText.setText(getString(R.string.BigFilesSpace, bigSize));
        otherSizeText.setText(getString(R.string.OtherSpace, otherSize, totalSize));
        freeSizeText.setText(getString(R.string.FreeSpace, freeSize, totalSize));

        progressBar.setIndeterminate(false);
        int bigPercent = 0;
        int usedPercent = 0;
        // With a zero total, both percentages stay at 0 and no division by zero happens.
        if (totalSpace != 0) {
            int percent = (int) (bigTotal * 100 / totalSpace);
            if (bigTotal > 0) {
                // Any nonzero big total shows at least 1 percent. For example, 300 MB of 128 GB
                // gives 0 by integer division but still shows a sliver.
                bigPercent = Math.max(percent, 1);
            }
            usedPercent = (int) ((totalSpace - freeSpace) * 100 / totalSpace);
        }

        progressBar.setProgress(bigPercent);
        progressBar.setSecondaryProgress(usedPercent);
    }

    /**
     * Used below R. If write storage is already held the scan starts at once. Otherwise the system
     * is asked with code 301, and the answer arrives in onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startScan();
        } else {
            ActivityCompat.requestPermissions(this, perms, permissionRequestCode);
        }
    }

    /**
     * Used from R on. If all-files access is held the scan starts. Otherwise a rationale dialog
     * appears: confirming opens the settings screen through StorageUtils and, if that succeeded,
     * starts the monitor, while cancelling leaves the screen.
     */
    public final void requestAllFilesAccess() {
        if (Environment.isExternalStorageManager()) {
            startScan();
        } else {
            new RationaleDialog(this, new RationaleDialog.RationaleDialogListener() {
                @Override
                public void onConfirm() {
                    PermissionInfo.clear();
                    if (StorageUtils.requestAllFilesAccess(ActivityBigFile.this, permissionRequestCode)) {
                        startMonitoring(ActivityBigFile.this);
                    }
                }

                @Override
                public void onCancel() {
                    onBackPressed();
                }
            }).setMessage(getString(R.string.all_files_access_des, getString(R.string.CleanBigFileCleaner))).show();
        }

    }

    public final void resetScan() {
        scanState = ScanState.None;
        scanner = null;

        if (scanTask != null) {
            scanTask.cancel();
            scanTask = null;
        }

        if (scanFuture != null) {
            scanFuture.cancel(true);
            scanFuture = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file);

        initCategories();
        initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestAllFilesAccess();
        } else {
            requestStoragePermission();
        }

        if (ActivityMainNew.isNewUser) {
            ActivityMainNew.isNewUser = false;
            SettingsStore.setBigFileRedDotEntered();
        }

        NativeAdManager.getInstance().preload(this);
        InterstitialManager.getInstance().loadAd(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // When the permission is held, re-entering requestStoragePermission starts the scan. When
        // it is refused, EasyPermissions routes the result to onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestStoragePermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from a settings screen started with code 301 checks access again for the
        // running SDK and scans if it is granted now.
        if (requestCode == permissionRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestAllFilesAccess();
            } else {
                requestStoragePermission();
            }
        }
    }

    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> perms) {

    }

    /**
     * The dialog sends the user to this package's app-details settings page, started for result
     * with code 301 so that onActivityResult checks again. The monitor runs alongside in case the
     * result does not return.
     */
    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms) {
        new RationaleDialog(
                this, new RationaleDialog.RationaleDialogListener() {
                    @Override
                    public void onConfirm() {
                        PermissionInfo.clear();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + ActivityBigFile.this.getPackageName()));
                        startActivityForResult(intent, permissionRequestCode);
                        startMonitoring(ActivityBigFile.this);
                    }

                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }
                })
                .setMessage(getString(R.string.read_write_denied_des, getString(R.string.app_name)))
                .showCancelButton()
                .setPositiveText(getString(R.string.Settings))
                .show();
    }

    /**
     * Cancels any earlier monitor and polls monitorStatus2 after 100 ms and then every 200 ms.
     */
    public final void scheduleMonitoring() {
        Runnable worker = () -> monitorStatus2();
        if (monitorTask != null) {
            monitorTask.cancel(true);
        }
        monitorTask = TaskRunner.scheduleRepeating(worker, 100,
            200, TimeUnit.MILLISECONDS);
        // A separate delayed task cancels the monitor after 60 s, so polling stops even if access
        // is never granted.
        TaskRunner.scheduleDelayed(() -> cancelMonitor(), 60, TimeUnit.SECONDS);
    }

    /**
     * Counts access as granted through all-files access on R and later, or through write
     * permission below R.
     */
    private void monitorStatus2() {
        AdLogger.log(TAG, "monitorStatus() called");

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean permissionsOk;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Environment.isExternalStorageManager()) {
            permissionsOk = true;
        } else {
            permissionsOk = false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && EasyPermissions.hasPermissions(this, perms)) {
            permissionsOk = true;
        }

        if (permissionsOk) {
            // Closes the settings activity started with code 301, opens a new ActivityBigFile and
            // stops polling.
            finishActivity(permissionRequestCode);
            ViewUtils.openActivity(this, ActivityBigFile.class);
            monitorTask.cancel(true);
        }
    }

    /**
     * resumeScan is set by the title-bar back in ActivityBigFileList, so returning from a list
     * recomputes the totals once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeScan) {
            resumeScan = false;
            refreshStorageInfo();
        }
    }

    /**
     * Cancels the scan, the success animation and the monitor before closing.
     */
    @Override
    public void onBackPressed() {
        resetScan();
        if (successAnimation != null) {
            // The listeners are removed before cancelling, so the end callback cannot show the
            // interstitial after the user has left.
            successAnimation.removeAllAnimatorListeners();
            successAnimation.cancelAnimation();
            successAnimation = null;
        }

        if (monitorTask != null) {
            monitorTask.cancel(true);
        }
        closePage();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.common_back) {
            onBackPressed();
        }
    }

    public enum ScanState {
        None,
        Scanning,
        Finish,
    }

    /**
     * Static, so it is shared by every instance of this screen, and startScan returns early while
     * it reads Scanning.
     */
    public static ScanState scanState = ScanState.None;
    /**
     * Set by ActivityBigFileList and consumed once in onResume.
     */
    public static boolean resumeScan = false;

    public BigFileHandler scanner;
    public BigFileScanner scanTask;
    public Future<?> scanFuture;
    /**
     * Static so that the static cancelMonitor, run from the delayed task, can reach it.
     */
    public static ScheduledFuture<?> monitorTask = null;

    /**
     * Code 301 tags both the runtime permission request and the settings screens, and
     * onActivityResult and monitorStatus2 match on it.
     */
    public final int permissionRequestCode = 301;

    /**
     * Static so that ActivityBigFileList can read a group's file list by index.
     */
    public static ArrayList<BigFileGroup> categories = new ArrayList<>();

    public TextView bigSizeText;
    public TextView otherSizeText;
    public TextView freeSizeText;
    public ProgressBar progressBar;

    public View contentView;
    public View lottieView;
    public LottieAnimationView successAnimation;
    public TextView messageText;

    public ListView groupList;
    public BigFileGroupAdapter groupAdapter;

    public static void cancelMonitor() {
        if (monitorTask != null) {
            monitorTask.cancel(true);
        }
    }

    /**
     * Lets the anonymous dialog listeners start the monitor on this activity.
     */
    public static void startMonitoring(final ActivityBigFile activity) {
        activity.scheduleMonitoring();
    }

    /**
     * These static helpers hand outside code this activity's views and its totals refresh.
     */
    public static TextView getMessageText(ActivityBigFile activityBigFile) {

        return activityBigFile.messageText;
    }

    public static LottieAnimationView getSuccessAnimation(ActivityBigFile activityBigFile) {

        return activityBigFile.successAnimation;
    }

    public static View getContentView(ActivityBigFile activityBigFile) {

        return activityBigFile.contentView;
    }

    public static void showResults(ActivityBigFile activityBigFile) {

        activityBigFile.refreshStorageInfo();
    }
}

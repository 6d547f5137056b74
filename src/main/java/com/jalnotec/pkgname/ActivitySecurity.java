/*
 * Runs a security scan screen: it gates the scan on storage access, shows scan progress with
 * animators, and presents two risk lists (malware entries and suspect APK files), while subclasses
 * supply the engine start, logging and result actions. onCreate loads the stored lists and builds
 * the views, then either starts at once or goes through the permission flow, which ends in
 * startScan or in a polling task that reopens the screen once access is granted. Progress passes
 * from scanAnimator to finishAnimator, then hideScanView and onScanComplete, ending in the result
 * list or the no-risk view. scanState, riskCount and progress are shared by these steps and
 * persisted in onPause, and the static scanFuture is shared by all instances.
 */
package com.jalnotec.pkgname;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cherry.core.BaseApp;

import com.cyroza.engine.AVLCheckUpdate;
import com.cyroza.engine.AVLEngine;
import com.cyroza.engine.AVLUpdateCallback;
import com.cyroza.engine.AVLUpdateCheckCallBack;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import ads.manager.AdLogger;
import ads.manager.BackScene;
import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;

import app.clean.ui.VirusScanResultAdapter;
import app.prefs.LastTimeStore;
import app.prefs.SecurityScanStore;
import app.prefs.SettingsStore;
import app.prefs.UsageTracker;
import app.stats.TaskRunner;
import app.stats.ViewUtils;
import app.ui.binding.AppScanResultCardHeadBinding;
import app.ui.binding.SecurityAppScanBinding;
import app.util.StorageUtils;

import analytics.PermissionInfo;

import app.anim.AnimatorEndListener;

import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.EasyPermissions;

import model.FileEntry;

import network.NetworkStatusChecker;

import dialogs.RationaleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses must implement logOpenFrom and setupResultAction; ActivitySecurityApp is the only
 * subclass tested by type, and every other subclass takes the file-scan paths (storage permission,
 * "scanfiles" key, IAD_FS_RISK placement).
 */
public abstract class ActivitySecurity extends ActivityResult
    implements EasyPermissions.PermissionCallbacks {

  /**
   * One request code serves the runtime permission request, the all-files settings screen and the
   * app-details settings screen, so onActivityResult and finishActivity treat all three alike.
   */
  public final int REQUEST_CODE_STORAGE_PERMISSION = 501;
  public SecurityAppScanBinding binding;
  public AppScanResultCardHeadBinding virusHeader, apkHeader;
  /**
   * Sum of the malwareList and virusApkList sizes, recomputed by onScanComplete and
   * updateRiskResult; onPause persists it, and onResume refreshes the lists when it is above zero.
   */
  public int riskCount = 0;
  public ArrayList<FileEntry> whiteList = new ArrayList<>();
  public ArrayList<FileEntry> malwareList = new ArrayList<>();
  public ArrayList<FileEntry> virusApkList = new ArrayList<>();
  public VirusScanResultAdapter malwareAdapter = null, apkAdapter = null;

  /**
   * Values held in scanState; onPause maps them to the stored app-scan state 0, 1 or 2.
   */
  public final int STATE_START_SCAN = 201;
  public final int STATE_STARTED_SCAN = 202;
  public final int STATE_PAUSED_SCAN = 203;
  public final int STATE_FINISHED_SCAN = 204;

  /**
   * Static so the delayed cancelScanTimer task can reach it without an instance; startScanTasks
   * cancels any previous future before replacing it.
   */
  public static ScheduledFuture<?> scanFuture;

  public int scanState = STATE_START_SCAN;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = SecurityAppScanBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    loadScanResults();
    initViews();
    logOpenFrom();

    // The app scan starts at once, while other screens first need storage access, through the
    // all-files-access dialog on API 30 and above or the runtime write permission below that.
    if (this instanceof ActivitySecurityApp) startScan();
    else {
      if (Build.VERSION.SDK_INT >= 30) {
        requestAllFilesAccessIfNeeded();
      } else {
        requestStoragePermission();
      }
    }
    NativeAdManager.getInstance().preload(this);
    InterstitialManager.getInstance().loadAd(this);
  }

  /**
   * Replaces the three list fields with stored copies before initViews runs, so onScanListLoaded
   * and setupResultAction already see persisted results.
   */
  public final void loadScanResults() {
    whiteList = SecurityScanStore.getWhiteList(this);
    virusApkList = SecurityScanStore.getVirusApkList(this);
    malwareList = SecurityScanStore.getMalwareList(this);
    onScanListLoaded();
  }

  public final void initViews() {
    binding.commonTitle.text.setText(getTitle());
    binding.commonTitle.more.setOnClickListener(this::onWhiteListClick);
    binding.commonTitle.back.setOnClickListener(this::onBackClick);

    // Headers are inflated without being attached because showResultList later adds them to their
    // lists with addHeaderView.
    virusHeader =
        AppScanResultCardHeadBinding.inflate(
            getLayoutInflater(), binding.activityAppScanResult.malwareList, false);
    apkHeader =
        AppScanResultCardHeadBinding.inflate(
            getLayoutInflater(), binding.activityAppScanResult.virusApkList, false);

    initSubViews();
    setupResultAction();
  }

  public void initSubViews() {}

  public abstract void logOpenFrom();

  public abstract void setupResultAction();

  /**
   * Runs once the scan may start; the subclasses start the engine scan and call this on success.
   */
  public void startScan() {
    startScanAnimation();
  }

  private void onWhiteListClick(View view) {
    startActivity(new Intent(this, ActivitySecurityWhiteList.class));
  }

  private void onBackClick(View view) {

    onBackPressed();
  }

  /**
   * If the permission is already held the scan starts directly; otherwise the answer arrives in
   * onRequestPermissionsResult, which calls this method again once the permission is held.
   */
  public final void requestStoragePermission() {
    String[] perms = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    if (!EasyPermissions.hasPermissions(this, perms)) {
      ActivityCompat.requestPermissions(this, perms, REQUEST_CODE_STORAGE_PERMISSION);
    } else startScan();
  }

  /**
   * On confirm, permission polling starts only when StorageUtils.requestAllFilesAccess returns
   * true, so the screen can reopen itself after access is granted in settings; cancel leaves
   * through onBackPressed.
   */
  public final void requestAllFilesAccessIfNeeded() {
    if (!Environment.isExternalStorageManager()) {
      RationaleDialog dialog =
          new RationaleDialog(
              this,
              new RationaleDialog.RationaleDialogListener() {
                @Override
                public void onConfirm() {
                  PermissionInfo.clear();
                  if (StorageUtils.requestAllFilesAccess(
                      ActivitySecurity.this, REQUEST_CODE_STORAGE_PERMISSION)) {
                    startScanTasks();
                  }
                }

                @Override
                public void onCancel() {
                  onBackPressed();
                }
              });
      dialog
          .setMessage(
              getString(
                  R.string.all_files_access_des,
                  getString(R.string.FileScan)))
          .show();
    } else startScan();
  }

  public final void checkVirusLib() {
    int result = AVLEngine.checkUpdate(new UpdateCheckCallback());
    // A negative return means the check did not start; otherwise the outcome arrives later in
    // UpdateCheckCallback.
    if (result < 0) {
      Toast.makeText(BaseApp.getAppContext(), R.string.CheckVirusLibFailed, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Counts from 0 toward 101 over 5000 ms. At the end it marks the scan finished, saves the time
   * under "scanapps" or "scanfiles" and shows the no-risk view directly, bypassing onScanComplete,
   * so riskCount and the lists stay unchanged.
   */
  public void startFakeScan() {
    AdLogger.log(TAG, "startScan() fake animator");
    scanAnimator = ValueAnimator.ofInt(0, 101);
    scanAnimator.setDuration(5000);
    scanAnimator.setInterpolator(new DecelerateInterpolator());
    scanAnimator.addUpdateListener(this::onFakeScanUpdate);
    scanAnimator.addListener(
        new AnimatorEndListener() {
          @Override
          public void onAnimationEnd(@NonNull Animator animator) {
            super.onAnimationEnd(animator);
            scanState = STATE_FINISHED_SCAN;

            LastTimeStore.saveCurrentTime(
                    ActivitySecurity.this,
                (ActivitySecurity.this instanceof ActivitySecurityApp
                    ? "scanapps"
                    : "scanfiles"));
            if (ActivitySecurity.this instanceof ActivitySecurityApp)
              binding.appScanAnim.clearAnimation();

            showScanFinished();
          }
        });
    scanAnimator.start();
    // Set after start, so a pause during the run stores app-scan state 2.
    scanState = STATE_STARTED_SCAN;
  }

  @Override
  public void onBackPressed() {
    // stop update and scan when back pressed
    stopEngine();

    if (scanState != STATE_FINISHED_SCAN) ActivityMainNew.scanStatus = BackScene.PauseVirusScan;
    if (scanFuture != null) scanFuture.cancel(true);
    if (scanAnimator != null) {
      // Listeners are removed before cancel because cancel fires the end listener, which for the
      // fake scan would mark the scan finished and save a time; finishAnimator keeps its end
      // listener, so cancelling it still runs hideScanView.
      scanAnimator.removeAllListeners();
      scanAnimator.cancel();
      scanAnimator.removeAllUpdateListeners();
    }
    if (finishAnimator != null) {
      finishAnimator.cancel();
      finishAnimator.removeAllUpdateListeners();
    }
    super.onBackPressed();

    closePage();
  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    // Confirm opens the app details settings and starts permission polling at the same moment;
    // returning from settings also reaches onActivityResult, which checks the permission again.
    RationaleDialog dialog =
        new RationaleDialog(
            this,
            new RationaleDialog.RationaleDialogListener() {
              @Override
              public void onConfirm() {
                PermissionInfo.clear();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);

                startActivityForResult(intent, REQUEST_CODE_STORAGE_PERMISSION);
                startScanTasks();
              }

              @Override
              public void onCancel() {
                onBackPressed();
              }
            });
    dialog
        .setMessage(
            getString(R.string.read_write_denied_des, getString(R.string.app_name)))
        .showCancelButton()
        .setPositiveText(getString(R.string.Settings))
        .show();
  }

  /**
   * The first check runs after 100 ms and repeats every 200 ms (100, 300, 500 ms...), and a
   * separate task cancels polling after 60 s, so polling ends even if access is never granted.
   */
  public final void startScanTasks() {
    Runnable scanTask = this::checkScanPermission;
    if (scanFuture != null) {
      scanFuture.cancel(true);
    }
    scanFuture = TaskRunner.scheduleRepeating(scanTask, 100, 200, TimeUnit.MILLISECONDS);
    // schedule timer to stop the permission polling
    TaskRunner.scheduleDelayed(() -> cancelScanTimer(), 60L, TimeUnit.SECONDS);
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {}

  /**
   * On API 30 and above only all-files access counts, and below it only the write permission does.
   * On success it closes the settings activity started with the shared request code, opens a fresh
   * screen of the same kind, and stops polling.
   */
  private void checkScanPermission() {
    String[] perms = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    boolean hasAllFilesAccess =
        Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager();
    boolean hasRwAccess =
        Build.VERSION.SDK_INT < 30 && EasyPermissions.hasPermissions(this, perms);
    if (hasAllFilesAccess || hasRwAccess) {
      finishActivity(REQUEST_CODE_STORAGE_PERMISSION);
      if (this instanceof ActivitySecurityApp)
        ViewUtils.openActivity(this, ActivitySecurityApp.class);
      else ViewUtils.openActivity(this, ActivitySecurityFile.class);
      scanFuture.cancel(true);
    }
  }

  public static void cancelScanTimer() {
    if (scanFuture != null) {
      scanFuture.cancel(true);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Returning from either settings screen checks access again, which either starts the scan or
    // shows the rationale again.
    if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
      if (Build.VERSION.SDK_INT >= 30) requestAllFilesAccessIfNeeded();
      else requestStoragePermission();
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied; if the permission
    // is now held, requestStoragePermission takes its granted branch and starts the scan.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      requestStoragePermission();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    AdLogger.log(TAG, "onPause() called with scan_state = " + scanState);
    // Stored state is 1 after a finished scan with risks, 0 when clean or not yet started, and 2
    // while scanning, unless 1 is already stored, which keeps the risk flag from an earlier
    // finished scan.
    switch (scanState) {
      case STATE_FINISHED_SCAN:
        if (riskCount != 0) SecurityScanStore.setAppScanState(this, 1);
        else SecurityScanStore.setAppScanState(this, 0);
        
        SecurityScanStore.setVirusCount(this, riskCount);

        break;
      case STATE_PAUSED_SCAN:
      case STATE_STARTED_SCAN:
        if (SecurityScanStore.getAppScanState(this) != 1)
          SecurityScanStore.setAppScanState(this, 2);
        break;
      case STATE_START_SCAN:
        SecurityScanStore.setAppScanState(this, 0);
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    AdLogger.log(TAG, "onResume() called");
    if (riskCount > 0) {
      // After 1000 ms, operation 1 drops entries whose file was deleted or that were whitelisted
      // while the screen was hidden, for example on ActivitySecurityWhiteList.
      new Handler(Looper.getMainLooper()).postDelayed(this::refreshRiskResultNoEntry, 1000L);
    }
  }

  private void refreshRiskResultNoEntry() {
    updateRiskResult(1, null);
  }

  public void startScanAnimation() {
    // Climbs slowly to 99 over 120 s, so the count never reaches 100 until startFinishAnimation
    // takes over from the current progress.
    scanAnimator = ValueAnimator.ofInt(0, 99);
    scanAnimator.setDuration(120 * 1000);
    scanAnimator.setInterpolator(new DecelerateInterpolator());
    scanAnimator.addUpdateListener(this::onScanAnimUpdate);
    scanAnimator.start();
  }

  private void onScanAnimUpdate(ValueAnimator valueAnimator) {
    // Kept in progress so the finish animation continues from the value already shown.
    progress = (int) valueAnimator.getAnimatedValue();
    binding.progress.setText(valueAnimator.getAnimatedValue().toString());
  }

  private void onFakeScanUpdate(ValueAnimator valueAnimator) {
    binding.progress.setText(valueAnimator.getAnimatedValue().toString());
  }

  public final void showNoRiskFound() {
    showResultText(getString(R.string.NoRiskFound));
  }

  public void checkVirusLibUpdate() {
    long last = SecurityScanStore.getLastUpdate(this);
    long time = System.currentTimeMillis();

    // With no recorded update (0), the check waits 48 h (172,800,000 ms) after install; otherwise
    // it waits 15 days (1,296,000,000 ms) after the last update. For example, a last update 16
    // days ago proceeds, but only if the network is connected and auto update is enabled.
    if (last == 0) {
      // no update, check 2 days after installed
      if (time - UsageTracker.getInstallTime(this) < 48 * 3600 * 1000L) {

        return;
      }
    } else if (time - last < 15 * 24 * 3600 * 1000L) {
      // check virus lib update after 15 days
      return;
    }

    if (NetworkStatusChecker.isConnected(this) && SettingsStore.isSecAutoUpdateEnabled()) {
      checkVirusLib();
    }
  }

  public void stopEngine() {
    AVLEngine.stopUpdate();
    AVLEngine.stopScan(this);
  }

  public ValueAnimator scanAnimator = null;
  public ValueAnimator finishAnimator = null;
  public int progress = 0;

  /**
   * The closer progress already is to 100, the shorter the run: at 35 it takes 3000 ms from 35 to
   * 100, and at 85 it takes 1000 ms. The end listener then calls hideScanView.
   */
  public void startFinishAnimation() {
    if (scanAnimator != null && scanAnimator.isRunning()) scanAnimator.cancel();

    finishAnimator = ValueAnimator.ofInt(progress, 100);
    if (progress < 20) finishAnimator.setDuration(4000);
    else if (progress < 50) finishAnimator.setDuration(3000);
    else if (progress < 80) finishAnimator.setDuration(2000);
    else finishAnimator.setDuration(1000);

    finishAnimator.setInterpolator(new DecelerateInterpolator());
    finishAnimator.addUpdateListener(this::onFinishAnimUpdate);
    finishAnimator.addListener(
        new AnimatorEndListener() {
          @Override
          public void onAnimationEnd(@NonNull Animator animation) {
            super.onAnimationEnd(animation);
            hideScanView();
          }
        });
    finishAnimator.start();
  }

  private void onFinishAnimUpdate(ValueAnimator valueAnimator) {
    progress = (int) valueAnimator.getAnimatedValue();
    binding.progress.setText(valueAnimator.getAnimatedValue().toString());
  }

  /**
   * Operations: 2 or 3 whitelist the entry, then fall through to 4 or 5, which remove it from the
   * APK or malware list by FileEntry equality and save the list; 1 reloads the whitelist and
   * prunes both lists. Cases 2 to 5 use the adapters without a null check, so showResultList must
   * have run first.
   */
  public void updateRiskResult(int op, FileEntry appInfo) {
    AdLogger.log(
        TAG, "updateRiskResult() called with: " + ("TAG = [" + TAG + "], appInfo = [" + appInfo + "]"));
    switch (op) {
      case 2:
        // add to whitelist
        SecurityScanStore.addToWhiteList(this, appInfo);
      case 4:
        if (virusApkList != null) {
          virusApkList.remove(appInfo);
          apkAdapter.notifyDataSetChanged();
          SecurityScanStore.setVirusApkList(this, virusApkList);
        }
        break;
      case 3:
        // add to whitelist
        SecurityScanStore.addToWhiteList(this, appInfo);
      case 5:
        if (malwareList != null) {
          malwareList.remove(appInfo);
          malwareAdapter.notifyDataSetChanged();
          SecurityScanStore.setMalwareList(this, malwareList);
        }
        break;
      case 1:
        // drop entries whose file is gone or that are whitelisted
        whiteList = SecurityScanStore.getWhiteList(this);
        if (virusApkList != null) {
          // getSortKey is used as the file path; an entry is dropped if that file no longer exists
          // or the entry is in the whitelist.
          virusApkList.removeIf(
              entry -> !new File(entry.getSortKey()).exists() || whiteList.contains(entry));
        }
        if (malwareList != null) {
          malwareList.removeIf(
              entry -> !new File(entry.getSortKey()).exists() || whiteList.contains(entry));
        }

        if (malwareAdapter != null) malwareAdapter.notifyDataSetChanged();
        if (apkAdapter != null) apkAdapter.notifyDataSetChanged();

        SecurityScanStore.setMalwareList(this, malwareList);
        SecurityScanStore.setVirusApkList(this, virusApkList);
        break;
    }

    // Recomputed from scratch: with 2 malware entries and 1 APK, removing the APK gives 2, and the
    // APK card is hidden because its list is empty.
    riskCount = 0;
    // update result des
    riskCount += malwareList == null ? 0 : malwareList.size();
    riskCount += virusApkList == null ? 0 : virusApkList.size();

    // When nothing is left, the whole result area gives way to the no-risk view instead of showing
    // empty cards.
    if (riskCount == 0) {
      showScanFinished();
    } else {
      binding.activityAppScanResult.appScanResultDes.setText(getString(R.string.app_scan_result_des, riskCount));
      virusHeader.malwareListHeadDes.setText(
          getString(R.string.app_scan_result_card_head_virus_des, malwareList.size()));
      apkHeader.malwareListHeadDes.setText(
          getString(R.string.app_scan_result_card_head_apk_des, virusApkList.size()));

      binding.activityAppScanResult.malwareListCard.setVisibility(
          malwareList.size() == 0 ? View.GONE : View.VISIBLE);
      binding.activityAppScanResult.virusApkListCard.setVisibility(
          virusApkList.size() == 0 ? View.GONE : View.VISIBLE);
    }
  }

  public void showResultList() {
    // update bg
    ViewUtils.setViewColor(binding.root, getResources().getColor(R.color.risk_red_color));

    binding.activityAppScanResult.malwareListCard.setVisibility(malwareList.size() > 0 ? View.VISIBLE : View.GONE);
    binding.activityAppScanResult.malwareList.addHeaderView(virusHeader.getRoot());
    // The adapters wrap the same list objects that updateRiskResult edits, so notifyDataSetChanged
    // shows removals in place.
    malwareAdapter = new VirusScanResultAdapter(this, malwareList);
    binding.activityAppScanResult.malwareList.setAdapter(malwareAdapter);

    binding.activityAppScanResult.virusApkListCard.setVisibility(virusApkList.size() > 0 ? View.VISIBLE : View.GONE);
    apkHeader.icon.setImageResource(R.drawable.virus_apk);
    binding.activityAppScanResult.virusApkList.addHeaderView(apkHeader.getRoot());

    apkAdapter = new VirusScanResultAdapter(this, virusApkList);
    binding.activityAppScanResult.virusApkList.setAdapter(apkAdapter);

    // Reached as the interstitial callback from onScanComplete; it ends with updateRiskResult(1,
    // null), which prunes and counts the lists just shown.
    showScanResultHeader();
  }

  public void showScanFinished() {
    // hide scan view
    binding.body.setVisibility(View.GONE);
    binding.activityAppScanResult.scrollView.setVisibility(View.GONE);
    // update bg
    ViewUtils.setViewColor(binding.root, getResources().getColor(R.color.yolo_blue));
    // update title
    showNoRiskFound();
  }

  /**
   * Counts risks, shows the whitelist button and marks the scan finished. With risks, an
   * interstitial with a placement key chosen by screen type runs first, and the result list
   * appears in its callback. The library update check runs in both cases.
   */
  public void onScanComplete() {
    riskCount = malwareList.size() + virusApkList.size();
    binding.commonTitle.more.setVisibility(View.VISIBLE);
    scanState = STATE_FINISHED_SCAN;
    if (riskCount > 0) {
      InterstitialManager.getInstance()
          .show(this, this instanceof ActivitySecurityApp ? "IAD_AS_RISK" : "IAD_FS_RISK",
          this::showResultList);
    } else {
      showScanFinished();
    }
    checkVirusLibUpdate();
  }

  public void onScanListLoaded() {}

  public final void showScanResultHeader() {
    // Fades the head in over 300 ms, and only then makes the panel visible and slides it in with
    // bottom_in_anim.
    binding
        .activityAppScanResult
        .appScanResultHead
        .animate()
        .alpha(1)
        .setDuration(300)
        .setListener(new AnimatorEndListener() {
              @Override
              public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                binding.activityAppScanResult.appScanResultPanel.setVisibility(View.VISIBLE);
                Animation anim =
                    AnimationUtils.loadAnimation(ActivitySecurity.this, R.anim.bottom_in_anim);
                binding.activityAppScanResult.appScanResultPanel.startAnimation(anim);
              }
            });

    updateRiskResult(1, null);
  }

  public void hideScanView() {
    // onScanComplete runs only after the 200 ms fade ends, so the result view replaces a body that
    // is already invisible.
    binding
        .body
        .animate()
        .alpha(0)
        .setDuration(200)
        .setListener(new AnimatorEndListener() {
              @Override
              public void onAnimationEnd(@NonNull Animator animation) {
                super.onAnimationEnd(animation);
                binding.body.setVisibility(View.GONE);
                onScanComplete();
              }
            });
  }

  /**
   * The update runs on a worker thread, so its toasts are posted to the main thread.
   */
  public static void showToast(int resId) {
    // Uses the application context, so a static caller needs no activity reference.
    new Handler(Looper.getMainLooper())
        .post(() -> Toast.makeText(BaseApp.getAppContext(), resId, Toast.LENGTH_SHORT).show());
  }

  /**
   * Starts the engine update with UpdateCallback; a negative return means it did not start, and
   * only that case shows the failure toast here.
   */
  public static class UpdateRunnable implements Runnable {

    public UpdateRunnable() {}

    @Override
    public void run() {
      int result = AVLEngine.update(new UpdateCallback());
      if (result < 0) {
        // update failed
        showToast(R.string.UpdateVirusLibFailed);
      }
    }
  }

  public static class UpdateCallback implements AVLUpdateCallback {

    public UpdateCallback() {}

    @Override
    public void updateEnd(int result) {
      // update complete
      SecurityScanStore.recordLastUpdate(BaseApp.getAppContext());
      if (result < 0) {
        // update failed
        showToast(R.string.UpdateVirusLibFailed);
      } else {
        // update successful
        showToast(R.string.UpdateVirusLibSucceed);
      }
    }

    @Override
    public void updateProgress(int progress) {
      // Callback to update progress
    }

    @Override
    public void updateStart() {
      // Callback to begin updating

      showToast(R.string.UpdateVirusLibStared);
    }
  }

  /**
   * Stops on a null result or a -1 in either field; when both fields are 0 there is nothing new.
   * Any other combination submits UpdateRunnable, and if submitTask throws IllegalStateException
   * the update is skipped without a message.
   */
  public static class UpdateCheckCallback implements AVLUpdateCheckCallBack {

    public UpdateCheckCallback() {}

    @Override
    public void updateCheckEnd(AVLCheckUpdate update) {
      // Callback for when update presence check is complete

      if (update == null) {
        return;
      }

      if (update.engineUpdate == -1) {
        return;
      }

      if (update.virusLibUpdate == -1) {
        return;
      }

      if (update.engineUpdate == 0 && update.virusLibUpdate == 0) {

        // no engine or virus lib update available
        return;
      }

      try {
        TaskRunner.submitTask(new UpdateRunnable());
      } catch (IllegalStateException ignored) {
      }
    }

    @Override
    public void updateCheckStart() {
      // Callback to begin checking for updates
    }
  }
}

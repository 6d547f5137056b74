/*
 * Runs a storage scan for junk files and a clean of the files the user selects, with a progress
 * button, an animated waiting page and a result screen. onCreate resets state and builds the
 * views, then checks storage access: all-files access on API 30 and up, the write-storage
 * permission below that, with polling while the user is in the settings screen. Once access is
 * held, either three scanners start on TaskRunner sharing one ScanResultHandler, or, if the last
 * clean was under five minutes ago, the Lottie page plays until showResultOrScan. onStepDone
 * finishes the scan, and clicking the button runs CacheCleaner over the shared categories map.
 * Most progress flags are static, so they are shared by every instance.
 */
package com.jalnotec.pkgname;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.foqii.phone.security.virus.cleaner.antivirus.R;


import app.cleaner.CacheCleaner;
import app.cleaner.JunkFileScanner;
import app.cleaner.MediaScanner;
import app.cleaner.ScanResultHandler;
import app.cleaner.ScreenshotScanner;

import app.clean.ui.JunkExpandableAdapter;

import app.filescan.model.JunkGroup;
import app.filescan.model.ScannedFile;

import app.notify.NotificationHelper;

import app.stats.TaskRunner;
import app.stats.ViewUtils;

import ads.manager.BackScene;
import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;

import analytics.EventTracker;
import analytics.PermissionInfo;

import app.prefs.LastTimeStore;

import analytics.DeviceInfo;
import app.util.StorageUtils;

import pub.devrel.easypermissions.EasyPermissions;

import app.types.NotificationType;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import dialogs.RationaleDialog;

/**
 * Listens for clicks on the back and clean buttons, and takes EasyPermissions callbacks so that a
 * denied permission leads to a settings dialog.
 */
public class ActivityJunkCleaner extends ActivityResult implements View.OnClickListener,
		EasyPermissions.PermissionCallbacks
{

	public Future<?> screenshotFuture;
	public JunkFileScanner junkFileScanTask;

	/**
	 * Static so that schedulePermissionChecks, cancelPermissionCheck and onBackPressed reach the
	 * same poller; a new schedule cancels the old one before replacing it.
	 */
	public static ScheduledFuture<?> permissionCheckTask;

	public TextView progressText;

	/**
	 * Read from the intent in readIntentExtras; when true, startClean does not store the clean
	 * time, so the five-minute skip in the permission checks is not armed for the next visit.
	 */
	public static boolean liteMode;

	/**
	 * One code serves the runtime permission request, the settings screen started for a result,
	 * the all-files request and finishActivity in the poller; onActivityResult only rechecks
	 * access for this value.
	 */
	public final int requestCode = 201;
	public ObjectAnimator progressAnimator;

	/**
	 * Guards startScan and startClean against re-entry; cleared by cancelAllTasks and by the end
	 * of the final fill animation in onStepDone.
	 */
	public static boolean scanning;
	public static boolean cleaning;

	public String sceneName;

	public JunkExpandableAdapter adapter;
	public MediaScanner mediaScanTask;
	public Future<?> junkFileFuture;
	public Future<?> mediaFuture;
	public ScreenshotScanner screenshotScanTask;

	/**
	 * The same map instance is handed to the adapter and to CacheCleaner, so initState clears and
	 * refills it rather than replacing it; initState puts four groups in it.
	 */
	public HashMap<JunkGroup.JunkType, JunkGroup> categories = new HashMap<>();
	public static boolean stepOneDone;
	public static boolean stepTwoDone;
	public static boolean stepThreeDone;

	public ImageView moreButton;

	public View tipView;

	public CacheCleaner cleanTask;
	public Future<?> cleanFuture;
	public View lottiePage;
	public View infoPage;
	public View resultRoot;
	public TextView selectedSizeText;
	public ProgressBar progressBar;
	/**
	 * Running total of freed bytes built up by addCleanedSize and reset to zero in initState.
	 */
	public static long cleanedBytes;
	public LottieAnimationView lottieView;
	public ExpandableListView listView;
	/**
	 * Set only in startClean, before the clean runs; showResultOrScan uses whether it is empty to
	 * choose between the text result and the result page.
	 */
	public String resultMessage;
	public ScanResultHandler scanHelper;
	public TextView totalSizeText;
	public TextView sizeUnitText;
	/**
	 * Empty by default; replaced by the "pkgName" extra only when opened from APK removal, and
	 * passed to JunkFileScanner.
	 */
	public String targetPackage = "";
	/**
	 * Logs one analytics event for each recognised Extra_Open_From value; an empty, missing or
	 * unknown value logs nothing. Runs from initState, so it runs only during onCreate.
	 */
	public final void readIntentExtras() {
		Intent extra = getIntent();
		if (extra != null) {
			liteMode = extra.getBooleanExtra("junk_cleaner_lite_mode", false);
			String openFrom = extra.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(openFrom)) {
                switch (openFrom) {
                    case "Open_From_Result":
                        EventTracker.getInstance().logEvent(this, "R_JC");
                        break;
                    case "Open_From_Toggle":
                        EventTracker.getInstance().logEvent(this, "T_JC");
                        break;
                    case "Open_From_Widget":
                        EventTracker.getInstance().logEvent(this, "W_JC");
                        break;
                    case "Open_From_Notification":
                        EventTracker.getInstance().logEvent(this, "N_JC");
                        break;
					case "Open_From_APKRemove":
						targetPackage = extra.getStringExtra("pkgName");
						EventTracker.getInstance().logEvent(this, "N_APK_JC");
						break;
					case "Open_From_Exit":
						EventTracker.getInstance().logEvent(this, "E_JC");
						break;
                    case "Open_From_Main":
                        EventTracker.getInstance().logEvent(this, "M_JC");
                        break;
                    case "Open_From_ResidualRemove":
                        EventTracker.getInstance().logEvent(this, "N_RSD_JC");
                        break;
                    case "Open_From_FirstScan":
                        EventTracker.getInstance().logEvent(this, "FS_JC");
                        break;
                    default:
                        break;
                }
            }
		}
	}

	public void onStepDone(int stepId) {
		// Each of the three step ids sets its own static flag. The flags are cleared in initState
		// and when an interrupted scan restarts, so the finish below runs once all three ids have
		// arrived, in any order.
		if (stepId == 4131) {
			stepTwoDone = true;
		}
		if (stepId == 4115) {
			stepOneDone = true;
		}
		if (stepId == 4147) {
			stepThreeDone = true;
		}
		// all three scanners have reported completion
		if (stepTwoDone && stepOneDone && stepThreeDone) {
			updateSelectedSizeText();
			// Stops the 16-second scan animator so it does not drive the bar at the same time as
			// the fill animation below.
			if (progressAnimator != null && progressAnimator.isRunning()) {
				progressAnimator.cancel();
			}
			if (progressBar == null) {
				return;
			}
			int currentProgress = progressBar.getProgress();
			ObjectAnimator progressAnimator = ObjectAnimator.ofInt(this.progressBar, "progress", new int[] { currentProgress, 100 });
			// The duration shrinks as less of the bar is left: at progress 35 the fill to 100
			// takes 500 ms, and at 85 it takes 100 ms.
			if (currentProgress < 20) {
				progressAnimator.setDuration(700);
			} else if (currentProgress < 50) {
				progressAnimator.setDuration(500);
			} else if (currentProgress < 80) {
				progressAnimator.setDuration(300);
			} else {
				progressAnimator.setDuration(100);
			}
			progressAnimator.addListener(new Animator.AnimatorListener() {
				@Override public void onAnimationStart(Animator animation) {}
				@Override public void onAnimationRepeat(Animator animation) {}
				// The scan counts as finished only when the fill ends: scanning is cleared so
				// startClean's guard passes, the label becomes Clean, and the clicks turned off
				// when the scan animation started are turned back on.
				@Override public void onAnimationEnd(Animator animation) {
					ActivityJunkCleaner.scanning = false;
					if (progressBar != null && getProgressText(ActivityJunkCleaner.this) != null) {
						progressBar.setProgress(100);
						getProgressText(ActivityJunkCleaner.this).setText(R.string.Clean);
						progressBar.setClickable(true);
					}
				}
				@Override public void onAnimationCancel(Animator animation) {}
			});
			progressAnimator.addUpdateListener(animation -> onCleanProgressUpdate(animation));
			progressAnimator.start();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_junk_cleaner);
		NotificationHelper.getInstance().cancelNotification(this, NotificationType.JunkCleaner);
		NotificationHelper.getInstance().cancelNotification(this, NotificationType.ApkCleaner);
		NotificationHelper.getInstance().cancelNotification(this, NotificationType.ResidualCleaner);
		// initState must come before initViews, which uses sceneName for the Lottie assets and the
		// categories map for the adapter.
		initState();
		initViews();
		if (Build.VERSION.SDK_INT >= 30) {
			checkAllFilesAccess();
		} else {
			checkStoragePermission();
		}
	}

	public final void initState() {
		readIntentExtras();
		sceneName = "junk_cleaner";
		scanning = false;
		// Clears all three step flags in one chained assignment.
		stepTwoDone = (stepOneDone = stepThreeDone = false);
		cleaning = false;
		cleanedBytes = 0L;
		categories.clear();
		categories.put(JunkGroup.JunkType.APK, new JunkGroup(JunkGroup.JunkType.APK, true));
		categories.put(JunkGroup.JunkType.Screenshots, new JunkGroup(JunkGroup.JunkType.Screenshots, true));
		categories.put(JunkGroup.JunkType.LARGE_FILES, new JunkGroup(JunkGroup.JunkType.LARGE_FILES, true));
		categories.put(JunkGroup.JunkType.USELESS, new JunkGroup(JunkGroup.JunkType.USELESS, true));
	}

	public final void initViews() {
		((TextView) findViewById(R.id.common_text)).setText(R.string.JunkClean);
		findViewById(R.id.common_back).setOnClickListener(this);
		tipView = findViewById(R.id.junk_tip);

		moreButton = findViewById(R.id.common_more);
		moreButton.setVisibility(View.INVISIBLE);

		moreButton.setImageResource(R.drawable.junk_tip_large);
		moreButton.setOnClickListener(this);

		infoPage = findViewById(R.id.junk_info_page);
		lottiePage = findViewById(R.id.junk_lottie_page);
		resultRoot = findViewById(R.id.common_result_root);

		// The info page shows first; the Lottie page only appears when a scan is skipped or a
		// clean starts.
		infoPage.setVisibility(View.VISIBLE);
		lottiePage.setVisibility(View.GONE);
		resultRoot.setVisibility(View.GONE);

		totalSizeText = findViewById(R.id.junk_total_size);
		sizeUnitText = findViewById(R.id.junk_total_unit);

		selectedSizeText = findViewById(R.id.junk_scan_path_or_select_size);
		listView = findViewById(R.id.expand_list_view);
		selectedSizeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		// Assets come from the folder and json file named after sceneName; when the animation
		// ends, showResultOrScan hides this page.
		lottieView = findViewById(R.id.junk_lottie_view);
		lottieView.setImageAssetsFolder(sceneName);
		lottieView.setAnimation(sceneName + ".json");
		lottieView.addAnimatorListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}

			@Override
			public void onAnimationEnd(Animator animation) {
				showResultOrScan();
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		lottieView.playAnimation();

		progressText = findViewById(R.id.progress_text);

		progressBar = findViewById(R.id.junk_clean_button);
		progressBar.setOnClickListener(this);

		// The bar runs from 0 to 99 over 16 seconds, slowing as it goes; it stops short of 100 so
		// that only onStepDone can complete it.
		progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[] {0, 99});
		progressAnimator.setInterpolator(new DecelerateInterpolator());
		progressAnimator.setDuration(16000L);

		progressAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
                // Turns off clicks while the scan runs; onStepDone turns them back on.
                if (progressBar != null) {
                    progressBar.setClickable(false);
                }
			}
			@Override
			public void onAnimationEnd(Animator animation) {}
			@Override
			public void onAnimationRepeat(Animator animation) {}
			@Override
			public void onAnimationCancel(Animator animation) {}
		});


		progressAnimator.addUpdateListener(animation -> onScanProgressUpdate(animation));

		adapter = new JunkExpandableAdapter(this, categories);
		listView.setAdapter(adapter);

		photoView = findViewById(R.id.photo_view);
		photoImage = findViewById(R.id.photo_view_img);

		photoView.setOnClickListener(view -> onPhotoClicked(view));
		photoImage.setOnClickListener(view -> onPhotoImageClick(view));

	}

	private void onPhotoClicked(View view) {
		hidePhotoView();
	}

	public static void onPhotoImageClick(View view) {}

	/**
	 * Static accessor that the anonymous listener in onStepDone uses to reach the progress label.
	 */
	public static TextView getProgressText(ActivityJunkCleaner activityJunkCleaner) {
		return activityJunkCleaner.progressText;
	}

	/**
	 * Shows the bar's current progress followed by " %", for example "42 %", on each animation
	 * frame.
	 */
	private void onScanProgressUpdate(ValueAnimator animation) {
		if (progressBar != null) {
			progressText.setText(progressBar.getProgress() +" %");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions sends the result on to onPermissionsGranted or onPermissionsDenied; if
		// the permission is now held, the recheck below starts the scan or the skip path.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
		if (EasyPermissions.hasPermissions(this,  "android.permission.WRITE_EXTERNAL_STORAGE")) {
			checkStoragePermission();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Called when the user comes back from a settings screen; the recheck follows the same
		// API-level split as onCreate.
		if (requestCode == this.requestCode) {
			if (Build.VERSION.SDK_INT >= 30) {
				checkAllFilesAccess();
			} else {
				checkStoragePermission();
			}
		}
	}

	/**
	 * With the permission held, ads are preloaded and the stored last clean time decides the path.
	 * If it was 2 minutes ago, the gap of 120000 ms is not over 300000, so the scan is skipped and
	 * the Lottie page shows; if it was 6 minutes ago, a scan starts. Without the permission, a
	 * runtime request is made with requestCode.
	 */
	public final void checkStoragePermission() {
		String[] permissionsNeeded = { "android.permission.WRITE_EXTERNAL_STORAGE" };
		if (EasyPermissions.hasPermissions(this, permissionsNeeded)) {
			NativeAdManager.getInstance().preload(this);
			InterstitialManager.getInstance().loadAd(this);
			long intervalSinceLastScan = System.currentTimeMillis() - LastTimeStore.getLastTime(this, sceneName);
			if (intervalSinceLastScan > 300000L) {
				startScan();
			} else {
				moreButton.setVisibility(View.INVISIBLE);

				infoPage.setVisibility(View.GONE);
				lottiePage.setVisibility(View.VISIBLE);
			}
		} else {
			ActivityCompat.requestPermissions(this, permissionsNeeded, requestCode);
		}
	}

	/**
	 * Same skip-or-scan choice as checkStoragePermission, gated on
	 * Environment.isExternalStorageManager. Without access, a rationale dialog shows: confirming
	 * clears PermissionInfo and starts polling only if StorageUtils.requestAllFilesAccess returns
	 * true, and cancelling leaves through onBackPressed.
	 */
	public final void checkAllFilesAccess() {
		if (Environment.isExternalStorageManager()) {
			NativeAdManager.getInstance().preload(this);
			InterstitialManager.getInstance().loadAd(this);
			long intervalSinceLastScan = System.currentTimeMillis() - LastTimeStore.getLastTime(this, sceneName);
			if (intervalSinceLastScan > 300000L) {
				startScan();
			} else {
				moreButton.setVisibility(View.INVISIBLE);
				infoPage.setVisibility(View.GONE);
				lottiePage.setVisibility(View.VISIBLE);
			}
		} else {
			new RationaleDialog(this, new RationaleDialog.RationaleDialogListener() {
				@Override
				public void onConfirm() {
					PermissionInfo.clear();
					if (StorageUtils.requestAllFilesAccess(ActivityJunkCleaner.this, requestCode)) {
						startPermissionPolling(ActivityJunkCleaner.this);
					}
				}
				@Override
				public void onCancel() {
					onBackPressed();
				}
			}).setMessage(getString(R.string.all_files_access_des, getString(R.string.JunkClean))).show();
		}
	}

	public static void startPermissionPolling(ActivityJunkCleaner activityJunkCleaner) {
		activityJunkCleaner.schedulePermissionChecks();
	}

	// polls every 200 ms for up to a minute whether storage access was granted in settings
	public final void schedulePermissionChecks() {
		Runnable firstPermissionCheck = () -> checkPermissionGranted();
		if (permissionCheckTask != null) {
			permissionCheckTask.cancel(true);
		}
		// The first check runs after 100 ms and then every 200 ms; the separate one-shot task
		// below cancels the poll after 60 seconds.
		permissionCheckTask = TaskRunner.scheduleRepeating(firstPermissionCheck, 100L, 200L, TimeUnit.MILLISECONDS);
		TaskRunner.scheduleDelayed(() -> cancelPermissionCheck(), 60L, TimeUnit.SECONDS);
	}

	public static void cancelPermissionCheck() {
		if (permissionCheckTask != null) {
			permissionCheckTask.cancel(true);
		}
	}
	/**
	 * Uses the check that fits the running API level. On a grant it closes the activity started
	 * with requestCode, passes this class to ViewUtils.openActivity, and stops the poll.
	 */
	private void checkPermissionGranted() {
		String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
		boolean storage30Granted = (Build.VERSION.SDK_INT >= 30) && Environment.isExternalStorageManager();
		boolean storageGranted = (Build.VERSION.SDK_INT < 30) && EasyPermissions.hasPermissions(this, perms);
		if (storage30Granted || storageGranted) {
			finishActivity(requestCode);
			ViewUtils.openActivity(this, ActivityJunkCleaner.class);
			permissionCheckTask.cancel(true);
		}
	}

	/**
	 * Returns at the first selected item found in any group; it gives false when every group is
	 * empty or nothing is selected.
	 */
	public final boolean hasSelectedItem() {
		Iterator<JunkGroup> groupIter = categories.values().iterator();
		while (groupIter.hasNext()) {
			Iterator<ScannedFile> itemIter = groupIter.next().getItems().iterator();
			while (itemIter.hasNext()) {
				if (itemIter.next().isSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Cancels each scanner and its future and sets both to null, so startScan always builds fresh
	 * ones. Dropping scanHelper means the next scan or clean creates a new ScanResultHandler. The
	 * step flags are left as they are.
	 */
	public final void cancelAllTasks() {
		scanning = false;
		scanHelper = null;
		if (junkFileScanTask != null) {
			junkFileScanTask.cancel();
			junkFileScanTask = null;
		}
		if (junkFileFuture != null) {
			junkFileFuture.cancel(true);
			junkFileFuture = null;
		}

        if (screenshotScanTask != null) {
            screenshotScanTask.cancel();
            screenshotScanTask = null;
        }
        if (screenshotFuture != null) {
            screenshotFuture.cancel(true);
            screenshotFuture = null;
        }

		if (mediaScanTask != null) {
			mediaScanTask.cancel();
			mediaScanTask = null;
		}
		if (mediaFuture != null) {
			mediaFuture.cancel(true);
			mediaFuture = null;
		}
		
		if (progressAnimator != null && progressAnimator.isRunning()) {
			progressAnimator.cancel();
		}
	}

	/**
	 * The clean-side counterpart of cancelAllTasks: it clears the cleaning flag, the shared
	 * handler, the task and its future.
	 */
	public final void cancelCleanTasks() {
		cleaning = false;
		scanHelper = null;
		if (cleanTask != null) {
			cleanTask.cancel();
			cleanTask = null;
		}
		if (cleanFuture != null) {
			cleanFuture.cancel(true);
			cleanFuture = null;
		}
	}

	/**
	 * Does nothing while a scan is already running. Otherwise it cancels leftovers, builds the
	 * three scanners on one shared handler, submits each to TaskRunner, and starts the 16-second
	 * progress animation.
	 */
	public final void startScan() {
		if (scanning) {
			return;
		}
		cancelAllTasks();
		scanning = true;
		if (scanHelper == null) {
			scanHelper = new ScanResultHandler(this);
		}
		junkFileScanTask = new JunkFileScanner(this, scanHelper, targetPackage);
		screenshotScanTask = new ScreenshotScanner(this, scanHelper);
		mediaScanTask = new MediaScanner(this, scanHelper);
		junkFileFuture = TaskRunner.submitTask(junkFileScanTask);
        screenshotFuture = TaskRunner.submitTask(screenshotScanTask);
		mediaFuture = TaskRunner.submitTask(mediaScanTask);
		progressAnimator.start();
	}

	/**
	 * Refuses while a scan or a clean is running, and shows a warning when nothing is selected.
	 */
	public final void startClean() {
		if (scanning) {
			return;
		}
		if (cleaning) {
			return;
		}
		if (!hasSelectedItem()) {
			Toast.makeText(this, getResources().getString(R.string.SelectJunkWarning), Toast.LENGTH_SHORT).show();
			return;
		}
		cancelCleanTasks();
		cleaning = true;
		if (scanHelper == null) {
			scanHelper = new ScanResultHandler(this);
		}
		// The freed-space message is worked out from the selection before CacheCleaner runs.
		resultMessage = getString(R.string.free_up_space_num, StorageUtils.formatFileSize(getSelectedSize()));
		cleanTask = new CacheCleaner(this, scanHelper, categories);
		cleanFuture = TaskRunner.submitTask(cleanTask);
		moreButton.setVisibility(View.INVISIBLE);
		infoPage.setVisibility(View.GONE);
		lottiePage.setVisibility(View.VISIBLE);
		if (!liteMode) {
			LastTimeStore.saveCurrentTime(this, sceneName);
		}
		InterstitialManager.getInstance().loadAd(this);
	}

    public void addCleanedSize(long size) {
        // Adds to the static total, then splits the formatted size on spaces; a result such as
        // "12.5 MB" puts "12.5" in the size text and "MB" in the unit text. A result with no space
        // updates only the number.
        String size1 = StorageUtils.formatFileSize(cleanedBytes += size);
        String[] sizes = size1.split(" ");
        if (totalSizeText != null && sizeUnitText != null) {
            if (sizes.length > 0) {
                totalSizeText.setText(sizes[0]);
            }

            if (sizes.length > 1) {
                sizeUnitText.setText(sizes[1]);
            }
        }
    }

    /**
     * Gives the same percentage label as onScanProgressUpdate; the fill animator in onStepDone
     * uses it.
     */
    private void onCleanProgressUpdate(ValueAnimator animation) {
        if (progressBar != null) {
			progressText.setText(progressBar.getProgress() +" %");
		}
    }

	public void resetCleaning() {
		cleaning = false;
	}

	@Override
	public void onClick(View view) {
        int id = view.getId();
	    // The back button leaves through onBackPressed and the progress button starts a clean;
	    // other ids fall through with no action.
	    if (id != R.id.common_back) {
	        if (id == R.id.junk_clean_button) {
	            startClean();
            }
        } else {
            onBackPressed();
        }
	}

	public View photoView;
	public ImageView photoImage;

	public void hidePhotoView() {
		photoView.setVisibility(View.GONE);
	}

	/**
	 * Makes the overlay visible and loads the file into its image with Glide; tapping the overlay
	 * hides it again through onPhotoClicked.
	 */
	public void showPhoto(Context context, File screenshotFile) {
		photoView.setVisibility(View.VISIBLE);
		Glide.with(context)
				.load(screenshotFile)
				.into(photoImage);
	}

	public final void showResultOrScan() {
		lottiePage.setVisibility(View.GONE);
		// The text result is used only when a clean has set resultMessage and the locale is
		// English or European; in every other case the inherited result page is shown.
		if (!TextUtils.isEmpty(resultMessage) && (DeviceInfo.isEnglishLocale(this) || DeviceInfo.isEuropeanLocale(this))) {
			showResultText(resultMessage);
		} else {
			showResultPage();
		}
	}

	/**
	 * A total of zero or less shows the no-selection string; otherwise the formatted size goes
	 * into the JunkSelected string. Gravity is changed to centred, replacing the left alignment
	 * set in initViews.
	 */
	public void updateSelectedSizeText() {
		long selectedSize = getSelectedSize();
		if (selectedSizeText != null) {
			String selectSizeString =  getString(R.string.JunkSelected, StorageUtils.formatFileSize(selectedSize));
			String noSelectString =  getResources().getString(R.string.NoJunkFileSelected);
			selectedSizeText.setGravity(Gravity.CENTER);
			selectedSizeText.setText(selectedSize <= 0 ? noSelectString : selectSizeString);
		}
	}

	public void setSelectedText(String selectedText) {
		if (selectedSizeText != null) {
			selectedSizeText.setText(selectedText);
		}
	}

	/**
	 * Adds up the sizes of the selected items in every group; two selected files of 1000 and 2500
	 * bytes give 3500.
	 */
	public final long getSelectedSize() {
		long selectedSize = 0;
		Iterator<Map.Entry<JunkGroup.JunkType, JunkGroup>> entryIterator = categories.entrySet().iterator();
		while (entryIterator.hasNext()) {
			Iterator<ScannedFile> itemIterator = entryIterator.next().getValue().getItems().iterator();
			while (itemIterator.hasNext()) {
				ScannedFile item = itemIterator.next();
				if (item.isSelected()) {
					selectedSize += item.getSize();
				}
			}
		}
		return selectedSize;
	}

	@Override
	public void onBackPressed() {
		cancelAllTasks();
		// resultShown is inherited; leaving before any result is shown marks the junk cleaner as
		// paused in ActivityMainNew.scanStatus.
		if (!resultShown) {
			ActivityMainNew.scanStatus = BackScene.PauseJunkCleaner;
		}
		if (permissionCheckTask != null) {
			permissionCheckTask.cancel(true);
		}
		super.onBackPressed();
		closePage();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Every time the activity is hidden, running scans are cancelled and scanning is cleared,
		// including when the user goes to the settings screen. An interrupted scan restarts in
		// onRestart.
		scanInterrupted = scanning;
		cancelAllTasks();
	}

	/**
	 * Set in onStop from scanning, and read and cleared in onRestart.
	 */
	private boolean scanInterrupted;

	@Override
	protected void onRestart() {
		super.onRestart();
		// Fresh groups replace any partial results from the stopped scan, and the step flags are
		// cleared so that onStepDone waits for all three ids again. scanning was already cleared
		// by cancelAllTasks in onStop, so the guard in startScan lets the restart through.
		if (scanInterrupted) {
			scanInterrupted = false;
			stepTwoDone = (stepOneDone = stepThreeDone = false);
			categories.put(JunkGroup.JunkType.APK, new JunkGroup(JunkGroup.JunkType.APK, true));
			categories.put(JunkGroup.JunkType.Screenshots, new JunkGroup(JunkGroup.JunkType.Screenshots, true));
			categories.put(JunkGroup.JunkType.LARGE_FILES, new JunkGroup(JunkGroup.JunkType.LARGE_FILES, true));
			categories.put(JunkGroup.JunkType.USELESS, new JunkGroup(JunkGroup.JunkType.USELESS, true));
			startScan();
		}
	}

	/**
	 * Left empty; a grant is acted on in onRequestPermissionsResult instead.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Confirming opens this app's details settings for a result and starts the access poller;
		// returning goes through onActivityResult, and cancelling leaves the activity.
		RationaleDialog dialog = new RationaleDialog(this, new RationaleDialog.RationaleDialogListener() {
			public void onConfirm() {
				PermissionInfo.clear();
				Intent settingIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
				settingIntent.setData(Uri.parse("package:" + getPackageName()));
				startActivityForResult(settingIntent, ActivityJunkCleaner.this.requestCode);
				startPermissionPolling(ActivityJunkCleaner.this);
			}
			public void onCancel() {
				onBackPressed();
			}
		});
		dialog.setMessage(getString(R.string.read_write_denied_des, new Object[]{getString(R.string.app_name)})).showCancelButton().setPositiveText(getString(R.string.Settings)).show();
	}

}

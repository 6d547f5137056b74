/*
 * Control runs from onCreate to either showPopup or startClean, then to deletion in a TaskRunner
 * task, the animation on the main thread, and finally showCleanResult. The extras are read once
 * into fields. The popup and the result page each replace the whole content view, and binding
 * exists only after startClean has run, which the animation listener and showCleanResult rely on.
 * cleanedSize is written on the main thread just before the animation starts.
 */
package com.jalnotec.pkgname;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.io.File;
import java.util.ArrayList;

import app.process.AppIconProvider;
import app.stats.TaskRunner;
import app.ui.binding.ApkCleanPopupBinding;
import app.ui.binding.ApkCleanResultBinding;
import app.util.StorageUtils;

/**
 * Cleans the files an app left on storage and shows the result page. apkMode true: the APK of a
 * just-installed app; false: the leftovers of an uninstalled one. Unless the caller has already
 * asked the user (EXTRA_CONFIRMED), it first shows the popup, whose OK starts the clean and whose
 * cancel leaves.
 */
public class ActivityApkCleanResult extends ActivityResult {

    public static final String EXTRA_APK_MODE = "apk_mode";
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    public static final String EXTRA_FILE_PATHS = "file_paths";
    public static final String EXTRA_CONFIRMED = "confirmed";

    public boolean apkMode;
    public String packageName;
    public ArrayList<String> filePaths;
    public long cleanedSize;

    public ApkCleanPopupBinding popupBinding;
    public ApkCleanResultBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing apk_mode extra counts as the installed-APK case.
        apkMode = intent.getBooleanExtra(EXTRA_APK_MODE, true);
        packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        filePaths = intent.getStringArrayListExtra(EXTRA_FILE_PATHS);
        // A missing path list becomes empty, so the clean deletes nothing and the result page
        // still appears with zero freed.
        if (filePaths == null) {
            filePaths = new ArrayList<>();
        }
        if (intent.getBooleanExtra(EXTRA_CONFIRMED, false)) {
            startClean();
        } else {
            showPopup();
        }
    }

    public final void showPopup() {
        popupBinding = ApkCleanPopupBinding.inflate(getLayoutInflater());
        setContentView(popupBinding.getRoot());
        popupBinding.content.setText(apkMode ? R.string.APKRemoveMsg : R.string.ResidualRemoveMsg);
        if (!TextUtils.isEmpty(packageName)) {
            // The icon is set only when a package name came with the intent; otherwise the
            // layout's own image stays.
            popupBinding.icon.setImageDrawable(AppIconProvider.loadAppIcon(this, packageName));
        }
        popupBinding.okButton.setOnClickListener(v -> startClean());
        popupBinding.cancelButton.setOnClickListener(v -> closePage());
    }

    /**
     * Deletes the files off the main thread, then plays the clean animation; its end shows the
     * result page (once) with the space freed.
     */
    public final void startClean() {
        // The result layout replaces the popup at once, so the page is already on screen while the
        // files are deleted.
        binding = ApkCleanResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.commonTitle.text.setText(apkMode ? R.string.APKRemove : R.string.ResidualRemove);
        binding.commonTitle.back.setOnClickListener(v -> onBackPressed());
        TaskRunner.submitTask(() -> {
            long size = 0;
            for (String path : filePaths) {
                File file = new File(path);
                // The size is measured before deleting, because sizeOf reads the very files that
                // are about to go.
                long fileSize = sizeOf(file);
                StorageUtils.deleteDirectory(file);
                // Only what is really gone counts as freed.
                if (!file.exists()) {
                    size += fileSize;
                }
            }
            // Example: a 3 MB APK that is deleted and a 2 MB folder that keeps one file give 3 MB,
            // because a partly emptied folder still exists and counts as nothing.
            final long freed = size;
            // Views and the animation must be touched on the main thread, so the result is posted
            // there.
            new Handler(Looper.getMainLooper()).post(() -> {
                // Set before the listener is added, so showCleanResult always reads the final
                // value.
                cleanedSize = freed;
                // A page that is finishing by now gets neither the animation nor the result.
                if (!isFinishing()) {
                    // Listened to only from here, so an end of the layout's autoplay before the
                    // files are gone does not count.
                    binding.apkCleanAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            showCleanResult();
                        }
                    });
                    binding.apkCleanAnim.playAnimation();
                }
            });
        });
    }

    /**
     * Adds up file lengths over the whole tree. listFiles returns null for a plain file, which
     * ends the recursion, and a path that does not exist has length 0. Example: a folder holding
     * files of 1 MB and 2 MB sizes to 3 MB, and folder entries themselves add nothing.
     */
    public static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    public final void showCleanResult() {
        if (resultShown) {
            return;
        }
        // The animation's body is hidden so the result text takes its place; the freed size is
        // formatted by StorageUtils.formatFileSize into the string's placeholder.
        binding.apkCleanBody.setVisibility(View.GONE);
        showResultText(getString(R.string.free_up_space_num, StorageUtils.formatFileSize(cleanedSize)));
    }
}

/*
 * A first scan result screen that rates storage and memory use and sends the user to either the
 * junk cleaner or the app security scan. onCreate sets the layout, then bindViews looks up the
 * views and makes this activity the click listener for the skip and action buttons. updateResultUi
 * computes both percentages, picks the mode, and fills texts, colors and the progress bar. It
 * stores the choice in useJunkCleaner and isSevere, which openNextScreen reads later when the
 * action button is clicked.
 */
package com.jalnotec.pkgname;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cherry.core.ui.custom.ViewProgressCircle;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import androidx.core.content.ContextCompat;

import app.util.MemoryUtils;
import app.util.StorageUtils;

public class ActivityFirstScanResult extends ActivityBase implements View.OnClickListener {
    public TextView skipButton;
    public View junkArea;
    public TextView junkPercentText;
    public ProgressBar junkProgressBar;
    public TextView junkDetailText;
    public View memoryArea;
    public TextView memoryPercent;
    public ViewProgressCircle memoryRing;
    public View memoryFreeTag;
    public View memoryUsedTag;
    public TextView memoryFreeText;
    public TextView memoryUsedText;
    public View scanArea;
    public TextView titleText;
    public TextView messageText;
    public Button actionButton;

    public boolean useJunkCleaner = false;
    public boolean isSevere = false;

    public final void bindViews() {
        skipButton = findViewById(R.id.first_scan_skip);
        junkArea = findViewById(R.id.first_scan_area_junk);
        junkPercentText = findViewById(R.id.first_scan_result_junk_percent);
        junkProgressBar = findViewById(R.id.first_scan_result_junk_progress_bar);
        junkDetailText = findViewById(R.id.first_scan_result_junk_detail);
        memoryArea = findViewById(R.id.first_scan_area_memory);
        memoryPercent = findViewById(R.id.first_scan_result_memory_percent);
        memoryRing = findViewById(R.id.first_scan_result_memory_ring);
        memoryFreeTag = findViewById(R.id.first_scan_result_memory_free_tag);
        memoryUsedTag = findViewById(R.id.first_scan_result_memory_used_tag);
        memoryFreeText = findViewById(R.id.first_scan_result_memory_free);
        memoryUsedText = findViewById(R.id.first_scan_result_memory_used);
        scanArea = findViewById(R.id.first_scan_area_scan);
        titleText = findViewById(R.id.first_scan_result_title);
        messageText = findViewById(R.id.first_scan_result_msg);
        actionButton = findViewById(R.id.first_scan_result_button);
        skipButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    public final void updateResultUi() {
        StorageUtils.StorageStats storageStats = StorageUtils.getStorageStats();
        long storageTotal = storageStats.totalBytes;
        // Despite its name, this holds used storage as a percentage. For example, 48 GB used of 64
        // GB gives 48*100/64 = 75. A zero total gives 0 instead of dividing by zero. Multiplying
        // before dividing keeps integer precision, and the product fits in a long.
        int percentRemain = storageTotal == 0
                ? 0
                : (int) (storageStats.usedBytes * 100 / storageTotal);
        ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(this);
        long memoryTotal = memoryInfo == null ? 0 : memoryInfo.totalMem;
        // If no memory info is available, total and used are both 0, so the memory percentage
        // becomes 0.
        long memoryUsed = memoryTotal - (memoryInfo == null ? 0 : memoryInfo.availMem);
        int percentMemory = memoryTotal == 0
                ? 0
                : (int) (memoryUsed * 100 / memoryTotal);
        int memStatus;
        // Below 30 gives 1, 30 to 49 gives 2, and 50 or more gives 3; for example, 75 percent
        // gives status 3.
        if (percentMemory < 30) {
            memStatus = 1;
        } else if (percentMemory < 50) {
            memStatus = 2;
        } else {
            memStatus = 3;
        }
        int junkStatus;
        if (percentRemain < 30) {
            junkStatus = 1;
        } else if (percentRemain < 50) {
            junkStatus = 2;
        } else {
            junkStatus = 3;
        }
        // Junk mode needs API 29 or lower, a granted WRITE_EXTERNAL_STORAGE (0 is
        // PERMISSION_GRANTED) and storage at least 50 percent used. Otherwise the security scan is
        // offered.
        if (Build.VERSION.SDK_INT <= 29
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
            useJunkCleaner = junkStatus == 3;
        } else {
            useJunkCleaner = false;
        }
        // Severity follows the metric for the chosen mode: storage in junk mode, memory in scan
        // mode. Junk mode already requires junkStatus 3, so in that mode this is true.
        isSevere = useJunkCleaner ? junkStatus == 3 : memStatus == 3;
        int pinkColor = ContextCompat.getColor(this, R.color.first_scan_result_pink);
        int redColor = ContextCompat.getColor(this, R.color.first_scan_result_red);
        int yellowColor = ContextCompat.getColor(this, R.color.first_scan_result_yellow);
        int orangeColor = ContextCompat.getColor(this, R.color.first_scan_result_orange);
        // Drops the alpha byte and formats the rest as six hex digits for an HTML color; for
        // example, 0xFFE53935 becomes "#E53935".
        String redCode = String.format("#%06X", 0xFFFFFF & redColor);
        String orangeCode = String.format("#%06X", 0xFFFFFF & orangeColor);
        junkArea.setVisibility(useJunkCleaner ? View.VISIBLE : View.GONE);
        scanArea.setVisibility(useJunkCleaner ? View.GONE : View.VISIBLE);
        if (useJunkCleaner) {
            String used = StorageUtils.formatFileSizeShort(storageStats.usedBytes);
            String total = StorageUtils.formatFileSizeShort(storageStats.totalBytes);
            // The text and the bar show the same percentage; isSevere picks the bar's background
            // and fill colors.
            junkPercentText.setText(getString(R.string.Percent, percentRemain));
            junkProgressBar.setProgress(percentRemain);
            junkProgressBar.setProgressBackgroundTintList(
                    ColorStateList.valueOf(isSevere ? pinkColor : yellowColor));
            junkProgressBar.setProgressTintList(
                    ColorStateList.valueOf(isSevere ? redColor : orangeColor));
            junkDetailText.setText(getString(R.string.Combine_1, used, total));
        }
        titleText.setText(useJunkCleaner ? R.string.CleanNow : R.string.ScanNow);
        // Parsed as HTML so the color code placed into JunkMsg can style the percentage.
        messageText.setText(Html.fromHtml(useJunkCleaner
                ? getString(R.string.JunkMsg, isSevere ? redCode : orangeCode, percentRemain)
                : getString(R.string.AntivirusDesc)));
        actionButton.setText(useJunkCleaner ? R.string.CleanNow : R.string.Scan);
        actionButton.setBackgroundResource(
                useJunkCleaner ? R.drawable.bg_first_scan_button : R.drawable.bg_first_scan_button_green);
    }

    public final void openNextScreen() {
        Intent intent;
        if (useJunkCleaner) {
            intent = new Intent(this, ActivityJunkCleaner.class);
            // The lite mode extra is only added on API 26 or newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("junk_cleaner_lite_mode", true);
            }
            intent.putExtra("Extra_Open_From", "Open_From_FirstScan");
        } else {
            intent = new Intent(this, ActivitySecurityApp.class);
            intent.putExtra("Extra_Open_From", "Open_From_FirstScan");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_scan_result);
        bindViews();
        updateResultUi();
    }

    @Override
    public void onClick(View view) {
        // The skip button goes through onBackPressed, so it also runs closePage.
        int id = view.getId();
        if (id == R.id.first_scan_result_button) {
            openNextScreen();
        } else if (id == R.id.first_scan_skip) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }
}

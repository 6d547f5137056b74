/*
 * Shows the permission breakdown of one app, chosen by the "index" extra into
 * ActivitySensitivePermissions.apps. onCreate resolves the app, then binds its icon, name, counts
 * and the list of sensitive permission names. It then preloads a native ad and schedules showing
 * it, keeping the returned future so back press or the ad callback can cancel it. The detail
 * button opens the system settings page for the app's package.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import com.google.android.gms.ads.nativead.NativeAd;

import app.stats.AppStorageInfo;

import app.packages.PackageUtils;

import app.clean.ui.PermissionAdapter;

import app.process.AppIconProvider;

import analytics.EventTracker;

import app.ui.binding.ActivitySensitivePermissionsDetailBinding;

import ads.manager.NativeAdManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;

public class ActivitySensitivePermissionsDetail extends ActivityBase {
    public ActivitySensitivePermissionsDetailBinding binding;
    public PermissionAdapter adapter;
    /**
     * Holds the future returned by scheduleShow; it stays null until that call returns.
     */
    public ScheduledFuture<?> timerTask = null;
    public AppStorageInfo app;
    public NativeAd nativeAd;

    @Override
    public void onBackPressed() {
        binding.ad.removeAllViews();
        binding.ad.setVisibility(View.GONE);

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        cancelScheduledTask();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySensitivePermissionsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.commonTitle.text.setText(R.string.SensitivePermissions);
        binding.commonTitle.back.setOnClickListener(this::onBackClicked);

        // This must run before bindAppDetail, which reads app and adapter.
        loadSelectedApp();

        bindAppDetail();
        reportOpenSource();
        NativeAdManager.getInstance().preload(this);
        // The NAD_SPD placement gets cancelScheduledTask as a callback, so the scheduler can stop
        // its own pending task.
        timerTask = NativeAdManager
                .getInstance()
                .scheduleShow(this,
                        binding.ad,
                        this::cancelScheduledTask,
                        "NAD_SPD",
                        this::onNativeAdLoaded,
                        R.layout.native_ad);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }


    public final void cancelScheduledTask() {
        if (timerTask != null) {
            // cancel(true) also interrupts the task if it is already running.
            timerTask.cancel(true);
        }
    }

    public void reportOpenSource() {
        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(from)) {

                        if ("Open_From_SensitivePermissions".equals(from)) {
                            EventTracker.getInstance().logEventForApp("SEN_PER_DET");
                        }
            }
        }
    }

    public final void loadSelectedApp() {
        Intent intent = getIntent();
        // The default of Integer.MAX_VALUE sends a missing extra into the out-of-range branch
        // below.
        int index = intent.getIntExtra("index", Integer.MAX_VALUE);

        if (index >= ActivitySensitivePermissions.apps.size()) {
            // An out-of-range index falls back to an empty AppStorageInfo and leaves adapter null.
            app = new AppStorageInfo();
            return;
        }

        app = ActivitySensitivePermissions.apps.get(index);

        // The adapter receives a new list of only the sensitive permission names, taken from
        // checkedItems.
        adapter = new PermissionAdapter(this, new ArrayList<>(app.checkedItems.keySet()));
    }

    public final void bindAppDetail() {
        if (app.icon == null) {
            // A loaded icon is stored on the shared app object, so later lookups reuse it.
            app.icon = AppIconProvider.loadAppIcon(ActivitySensitivePermissionsDetail.this, app.packageName);
        }

        Drawable icon = app.icon;
        if (icon == null) {
            binding.appIcon.setImageResource(R.drawable.default_icon);
        } else {
            binding.appIcon.setImageDrawable(icon);
        }

        binding.appName.setText(app.label);
        binding.sensitivePermissionsDetailDes.setText(getString(R.string.TotalSensitivePermissions, app.checkedItems.size()));
        // The normal count comes from selectedItems and the sensitive count from checkedItems, as
        // split by ActivitySensitivePermissions.filterPermissionApps.
        binding.normalPermissionCount.setText(String.format(Locale.getDefault(), "%1$d", app.selectedItems.size()));
        binding.sensitivePermissionCount.setText(String.format(Locale.getDefault(), "%1$d", app.checkedItems.size()));
        binding.sensitivePermissionsList.setAdapter(adapter);
        binding.sensitivePermissionDetailBtn.setOnClickListener(this::openAppInfo);
    }

    private void openAppInfo(View v) {
        PackageUtils.openAppSettings(this, app.packageName);
    }

    private void onNativeAdLoaded(NativeAd ad, View adView) {
        nativeAd = ad;
    }
}

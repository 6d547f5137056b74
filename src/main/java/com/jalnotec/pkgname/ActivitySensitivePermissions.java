/*
 * Shows the installed apps that request at least one sensitive permission, behind a two-stage
 * intro animation. onCreate fills the static apps list from AppCache, filters it and binds it to
 * the list adapter. When the first Lottie animation ends, an interstitial is shown; its callback
 * fades out the intro scene and then adds a header with the app count and a native ad. The static
 * apps list is shared with ActivitySensitivePermissionsDetail, which reads entries from it by
 * index. Back press releases the adapter, ad views and native ad before closing.
 */
package com.jalnotec.pkgname;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import af.ResultPageHelper;

import com.google.android.gms.ads.nativead.NativeAd;

import app.stats.AppStorageInfo;

import app.anim.AnimatorEndListener;

import app.packages.AppCache;

import q2.PermissionGroups;

import app.clean.ui.SensitivePermissionsAdapter;

import app.process.AppIconProvider;

import analytics.EventTracker;

import app.util.DrawableUtils;

import app.ui.binding.ActivitySensitivePermissionsBinding;
import app.ui.binding.SensitivePermissionsListHeaderBinding;

import com.airbnb.lottie.LottieImageAsset;

import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ActivitySensitivePermissions extends ActivityBase {
    /**
     * Static so the detail screen can read the same filtered entries by position; replaced by
     * loadPermissionApps and emptied on back press.
     */
    public static ArrayList<AppStorageInfo> apps = new ArrayList<>();
    public ActivitySensitivePermissionsBinding binding;
    public SensitivePermissionsListHeaderBinding headerBinding;

    public SensitivePermissionsAdapter adapter;
    public NativeAd nativeAd;

    @Override
    public void onBackPressed() {
        // Both Lottie views are stopped first so no animation end callback starts the interstitial
        // or fade while the screen is being torn down.
        binding.lottieAnimationView.clearAnimation();
        binding.lottieAnimationViewApps.clearAnimation();
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        // Clearing the shared list also empties what the detail screen would index into after this
        // screen closes.
        if (apps != null) {
            apps.clear();
        }
        if (headerBinding != null) {
            headerBinding.ad.removeAllViews();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        closePage();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySensitivePermissionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.commonTitle.text.setText(R.string.SensitivePermissions);
        binding.commonTitle.back.setOnClickListener(this::onBackClicked);

        // The list is filled before the animation listeners are attached, because the second
        // animation's start callback reads apps to pick icons.
        loadPermissionApps();
        setupAnimationListeners();
        reportOpenSource();

        NativeAdManager.getInstance().preload(this);
        InterstitialManager.getInstance().loadAd(this);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Maps the Extra_Open_From extra to an analytics code; a missing, empty or unknown value logs
     * nothing.
     */
    public void reportOpenSource() {
        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(from)) {

                        switch (from) {
                            case "Open_From_Main":
                                EventTracker.getInstance().logEventForApp("M_SP");
                                break;
                            case "Open_From_Tools":
                                EventTracker.getInstance().logEventForApp("T_SP");
                                break;
                            case "Open_From_Fragment_Tool":
                                EventTracker.getInstance().logEventForApp("NV_SP");
                                break;
                            case "Open_From_Toggle":
                                EventTracker.getInstance().logEventForApp("TG_SP");
                                break;
                            default:
                                break;
                    }
            }
        }
    }

    /**
     * The old list is cleared and then replaced by a new list built from the cache values. The
     * adapter receives that same filtered instance, so later changes to apps also change what the
     * list shows.
     */
    public final void loadPermissionApps() {
        apps.clear();
        Map<String, AppStorageInfo> appsMap = AppCache.getApps(this);
        apps = new ArrayList<>(appsMap.values());
        filterPermissionApps(apps);

        adapter = new SensitivePermissionsAdapter(this, apps);
        binding.appList.setAdapter(adapter);
    }

    // Keeps only apps that request at least one sensitive permission; bit 0x2 of a state marks it as granted
    public final void filterPermissionApps(List<AppStorageInfo> apps) {
        // An explicit iterator is used so entries can be removed while looping without a
        // ConcurrentModificationException.
        Iterator<AppStorageInfo> iterator = apps.iterator();

        while (iterator.hasNext()) {
            AppStorageInfo app = iterator.next();

            // Apps with no permission data are dropped before any maps are allocated for them.
            if (app.permissions == null || app.permissions.length == 0) {
                iterator.remove();
                continue;
            }

            // Both maps are keyed by permission name and hold a granted flag. checkedItems
            // collects the sensitive permissions and selectedItems the rest. states is read at the
            // same index as permissions.
            app.checkedItems = new ArrayMap<>();
            app.selectedItems = new ArrayMap<>();

            for (int i = 0; i < app.permissions.length; i++) {
                if (PermissionGroups.sensitivePermissions.contains(app.permissions[i])) {
                    // A state of 3 gives 3 & 2 = 2, so the flag is true; a state of 1 gives 0, so
                    // it is false.
                    app.checkedItems.put(app.permissions[i], (app.states[i] & 0x2) == 0x2);
                } else {
                    app.selectedItems.put(app.permissions[i], (app.states[i] & 0x2) == 0x2);
                }
            }

            // An app whose permissions are all non-sensitive ends with an empty checkedItems and
            // is removed.
            if (app.checkedItems.size() == 0) {
                iterator.remove();
                continue;
            }
        }
    }

    /**
     * The fade runs for 500 ms, and withEndAction calls hideTipView only once it has finished.
     */
    public final void startFadeOut() {
        binding.scene1.animate()
                .alpha(0.0f)
                .setDuration(500)
                .withEndAction(this::hideTipView);
        binding.lottieAnimationViewApps.clearAnimation();

    }

    private void hideTipView() {
        binding.scene1.clearAnimation();
        binding.scene1.setVisibility(View.GONE);
        showHeaderAndAd();
    }

    public final void showHeaderAndAd() {
        headerBinding = SensitivePermissionsListHeaderBinding.inflate(getLayoutInflater());
        // The count is the number of apps left after filtering, not the number of permissions; it
        // is 0 when the list is null.
        headerBinding.sensitivePermissionsCount.setText(String.format("%1$s", apps == null ? 0 : apps.size()));
        binding.appList.addHeaderView(headerBinding.getRoot());
        binding.appList.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_in_anim);
        binding.appList.startAnimation(anim);

        // The ad goes into the header's container, so the header must be inflated first.
        // onNativeAdLoaded keeps the ad so back press can destroy it.
        NativeAdManager.getInstance().showWithFallback(
                this,
                headerBinding.ad,
                this::onNativeAdLoaded,
                R.layout.native_ad);
        

                ResultPageHelper.getInstance().onResultShown(this);
            
    }
    private void onNativeAdLoaded(NativeAd ad, View adView) {
        nativeAd = ad;
    }
    public final void setupAnimationListeners() {
        // The end of the first animation triggers the interstitial tagged IAD_SP. Its callback,
        // startFadeOut, moves on to the list.
        binding.lottieAnimationView.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                InterstitialManager
                        .getInstance()
                        .show(ActivitySensitivePermissions.this, "IAD_SP", ActivitySensitivePermissions.this::startFadeOut);
            }
        });
        binding.lottieAnimationViewApps.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Returning on an empty list avoids a modulo by zero in the slot loop below.
                if (apps.size() == 0) return;

                final int maxCount = 8;
                final int imageCount = Math.min(apps.size(), maxCount);

                // Fills all image slots of the animation, repeating apps when there are fewer than the slots
                for (int i = 0; i < maxCount; i++) {
                    // With 3 apps, slots 0 to 7 take apps 0,1,2,0,1,2,0,1.
                    Drawable icon = apps.get(i % apps.size()).icon;
                    if (icon == null) {
                        // A missing cached icon is loaded from the package name.
                        icon = AppIconProvider.loadAppIcon(ActivitySensitivePermissions.this, apps.get(i % apps.size()).packageName);
                    }
                    String imageName = "image_" + i;

                    int size = 100;

                    // Each slot gets a 100 by 100 bitmap under the name image_0 to image_7.
                    binding.lottieAnimationViewApps.updateBitmap(imageName, DrawableUtils.drawableToBitmapSized(icon, size, size));
                }
            }
        });
        // fetchImageAsset returns null for every asset, so the slot images come only from the
        // updateBitmap calls.
        binding.lottieAnimationViewApps.setImageAssetDelegate(ActivitySensitivePermissions::fetchImageAsset);
    }
    public static Bitmap fetchImageAsset(LottieImageAsset asset) {
        return null;
    }
}

/*
 * An exit confirmation screen that offers one feature shortcut card and a native ad, then either
 * leaves the app or returns to the previous screen. onCreate wires the OK and cancel texts and
 * picks the card. onResume either shows an ad the manager already has, or registers onAdLoaded as
 * the shared static NativeAdManager.loadedListener and asks for a preload. The shown ad comes back
 * through setNativeAd and is kept in nativeAd. releaseAd, called on both the exit path and the
 * back path, destroys that ad, clears the static listener and empties the ad container.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.NotificationMonitorService;

import app.ui.binding.ExitBinding;

import app.prefs.LastTimeStore;

import app.util.NotificationUtils;

import ads.manager.NativeAdManager;

import com.google.android.gms.ads.nativead.NativeAd;

public class ActivityExit extends ActivityBase {
    public ExitBinding binding;
    public NativeAd nativeAd = null;

    /**
     * Sends the whole task to the background; if moveTaskToBack returns false or throws, the home
     * screen is launched instead. Either way the ad is released before finishing, so the static
     * listener no longer refers to this activity.
     */
    private void exitApp(View view) {
        try {
            if (!moveTaskToBack(true)) {
                goHome();
            }
        } catch (Throwable e) {
            goHome();
        }
        releaseAd();
        finish();
    }

    private void closeExit(View view) {
        onBackPressed();
    }

    /**
     * Runs when the ad manager reports a loaded ad. If there is no LifeCycleManager instance or
     * the foreground activity is not an exit screen, it only clears the listener, so a late ad is
     * not shown on a screen the user has left.
     */
    private void onAdLoaded() {
        LifeCycleManager manager = LifeCycleManager.instance;
        if (manager == null || !(manager.currentActivity instanceof ActivityExit)) {
            NativeAdManager.loadedListener = null;
        } else {
            showNativeAd();
        }
    }

    private void setNativeAd(NativeAd ad, View view) {
        // Kept so releaseAd can destroy this ad later.
        nativeAd = ad;
    }

    @Override
    public void onBackPressed() {
        // The ad is released before the default back handling finishes the activity.
        releaseAd();
        super.onBackPressed();
    }

    /**
     * Can be called more than once, because nativeAd is nulled after destroy.
     */
    public final void releaseAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        NativeAdManager.loadedListener = null;
        binding.adCard.removeAllViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.okText.setOnClickListener(this::exitApp);
        binding.cancelText.setOnClickListener(this::closeExit);
        showAvailableCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs while no ad is held, so coming back to a screen that already shows an ad does
        // nothing.
        if (nativeAd == null) {
            if (NativeAdManager.getInstance().hasAd()) {
                showNativeAd();
            } else {
                NativeAdManager.loadedListener = this::onAdLoaded;
                NativeAdManager.getInstance().preload(this);
            }
        }
    }

    /**
     * Every feature button shares one router, which tells buttons apart by view id.
     */
    public final void bindButton(int viewId) {
        View.OnClickListener listener = this::routeToFeature;
        findViewById(viewId).setOnClickListener(listener);
    }

    /**
     * Each branch starts its screen with Extra_Open_From set to Open_From_Exit and then finishes
     * this activity; a view has one id, so only one branch matches.
     */
    private void routeToFeature(View view) {
        if (view.getId() == R.id.Btn_App_Scan) {
            Intent intent = new Intent(this, ActivitySecurityApp.class);
            intent.putExtra("Extra_Open_From", "Open_From_Exit");
            startActivity(intent);
            finish();
        }
        if (view.getId() == R.id.Btn_Notif_Clean) {
            // With notification access granted, the cleaner opens with NEW_TASK and CLEAR_TOP;
            // without it, the usage screen opens with enter_tag "result".
            if (NotificationUtils.isNotificationListenerEnabledFor(this)) {
                Intent intent = new Intent(this, ActivityNotificationCleaner.class);
                intent.putExtra("Extra_Open_From", "Open_From_Exit");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ActivityNotificationUsage.class);
                intent.putExtra("enter_tag", "result");
                intent.putExtra("Extra_Open_From", "Open_From_Exit");
                startActivity(intent);
            }
            finish();
        }
        if (view.getId() == R.id.Btn_File_Scan) {
            Intent intent = new Intent(this, ActivitySecurityFile.class);
            intent.putExtra("Extra_Open_From", "Open_From_Exit");
            startActivity(intent);
            finish();
        }
        if (view.getId() == R.id.Btn_Junk_Cleaner) {
            Intent intent = new Intent(this, ActivityJunkCleaner.class);
            intent.putExtra("Extra_Open_From", "Open_From_Exit");
            startActivity(intent);
            finish();
        }
        if (view.getId() == R.id.Btn_Big_File) {
            Intent intent = new Intent(this, ActivityBigFile.class);
            intent.putExtra("Extra_Open_From", "Open_From_Exit");
            startActivity(intent);
            finish();
        }
    }

    // Shows the first feature card whose cooldown has passed; the big file card is the fallback.
    public final void showAvailableCards() {
        // Cooldowns are in milliseconds: 5*60*1000 = 300000 for junk, 600000 for the others. If
        // junk ran 2 minutes ago, 120000 is not above 300000, so its card is hidden and app scan
        // is checked next. Cards after the first one shown are not touched here.
        long now = System.currentTimeMillis();
        boolean showed = now - LastTimeStore.getLastTime(this, "junk_cleaner") > 5 * 60 * 1000;
        findViewById(R.id.Card_Junk_Cleaner).setVisibility(showed ? View.VISIBLE : View.GONE);
        bindButton(R.id.Btn_Junk_Cleaner);
        if (!showed) {
            showed = now - LastTimeStore.getLastTime(this, "scanapps") > 10 * 60 * 1000;
            findViewById(R.id.Card_App_Scan).setVisibility(showed ? View.VISIBLE : View.GONE);
            bindButton(R.id.Btn_App_Scan);
        }
        if (!showed) {
            boolean isListenerUiEnabled = NotificationUtils.hasNotificationListenerSettings(this);
            boolean isListenerEnabled = NotificationUtils.isNotificationListenerEnabledFor(this);
            boolean timeCondition = now - LastTimeStore.getLastTime(this, "notif_cleaner") > 10 * 60 * 1000;
            // && binds tighter than ||. The card shows only if the listener settings screen exists
            // and either access is not granted, or the cooldown has passed and
            // NotificationMonitorService holds at least one notification.
            showed = isListenerUiEnabled && (!isListenerEnabled || timeCondition && NotificationMonitorService.notifications.size() > 0);
            findViewById(R.id.Card_Notif_Clean).setVisibility(showed ? View.VISIBLE : View.GONE);
            bindButton(R.id.Btn_Notif_Clean);
        }
        if (!showed) {
            showed = now - LastTimeStore.getLastTime(this, "scanfiles") > 10 * 60 * 1000;
            findViewById(R.id.Card_File_Scan).setVisibility(showed ? View.VISIBLE : View.GONE);
            bindButton(R.id.Btn_File_Scan);
        }
        if (!showed) {
            findViewById(R.id.Card_Big_File).setVisibility(View.VISIBLE);
            bindButton(R.id.Btn_Big_File);
        }
    }

    /**
     * Fallback used by exitApp to launch the home screen as a new task.
     */
    public final void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    public final void showNativeAd() {
        // Passes the ad container, the placement tag "NAD_EX", setNativeAd as the callback that
        // receives the ad, and the ad layout to inflate.
        NativeAdManager.getInstance().showInGroup(this, binding.adCard, "NAD_EX", this::setNativeAd, R.layout.native_ad);
    }
}

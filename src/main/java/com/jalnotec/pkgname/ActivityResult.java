/*
 * Builds the shared finish screen that each scan or clean activity shows once its work is done.
 * showResult or showResultText stores the title (and colors), then showResultPage works out the
 * subclass's NotificationType, derives the analytics prefix, bumps a stored per-type show count,
 * logs events and plays a Lottie animation. When that animation ends, a shake prompt may run, then
 * an interstitial if one is loaded, and afterwards revealResult fades in the header, fills a
 * native ad slot and slides up the result panel. refreshCards picks which follow-up feature cards
 * to show from last-run timestamps, and the rating card feeds a five-star picker. detectScanType,
 * setEventPrefix and reportResultEvent must run in that order, since each reads what the previous
 * one stored.
 */
package com.jalnotec.pkgname;

import ads.manager.BackScene;
import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;
import app.rating.RateController;
import android.animation.Animator;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.model.KeyPath;

import com.airbnb.lottie.LottieAnimationView;
import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.CoreNotificationService;
import com.jalnotec.pkgname.services.NotificationMonitorService;

import app.cleaner.ShakeAnimator;

import app.stats.ViewUtils;

import app.types.NotificationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import analytics.EventTracker;
import analytics.PermissionInfo;
import analytics.RetentionTracker;

import app.util.NotificationUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.value.LottieValueCallback;

import app.config.RemoteConfig;
import app.config.UpdateConfig;

import app.update.prompt.UpdateDialogHelper;

import app.packages.PackageUtils;

import app.prefs.LastTimeStore;
import app.prefs.ResultPageStore;
import app.prefs.UsageTracker;

public abstract class ActivityResult extends ActivityBase {

    /**
     * Shown in result_title only when non-empty; set by showResult or showResultText just before
     * showResultPage reads it.
     */
    public String titleText;

    /**
     * Serves both as the image assets folder and as the base of the JSON file name, so "success"
     * loads success.json with images from the success folder.
     */
    public String animationName = "success";

    /**
     * Native ad handed over by NativeAdManager through setAdHandle; kept only so onDestroy can
     * destroy it.
     */
    public com.google.android.gms.ads.nativead.NativeAd adHandle;

    public boolean resultShown = false;
    /**
     * Static, so the five-second throttle in showSelfRecommend is shared by every result activity
     * in the process; -1 means no recommendation has been shown yet.
     */
    public static long lastSelfRecommendTime = -1;

    public LottieAnimationView lottieView;

    /**
     * 0 means keep the animation's own colors: applyResultColors is registered only when doneColor
     * is non-zero, so fireworkColor alone is never applied.
     */
    public int doneColor = 0;
    public int fireworkColor = 0;
    /**
     * Returned by ShakeAnimator.tryShow; onBackPressed clears its queued callbacks so the shake
     * and ad step cannot run after leaving.
     */
    public Handler handler;

    /**
     * Show counts that earn an extra numbered event; contains compares boxed Long values, so a
     * count of 15 logs prefix_15 while a count of 11 logs nothing extra.
     */
    public final ArrayList<Long> dayThresholds = new ArrayList<>(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 7L, 8L, 9L, 10L, 15L, 20L, 25L, 30L));

    /**
     * Stays Unknown for any subclass not matched in detectScanType; then both key lookups return
     * Unknown's string and eventPrefix remains empty.
     */
    public NotificationType scanType = NotificationType.Unknown;

    public String eventPrefix = "";

    /**
     * Colors must be stored before showResultPage, because the composition listener it registers
     * reads them later.
     */
    public void showResult(String text, int successColor, int fireworkColor) {
        this.titleText = text;
        this.doneColor = successColor;
        this.fireworkColor = fireworkColor;
        showResultPage();
    }

    /**
     * Callback for NativeAdManager.showInGroup; the layout argument is not used here.
     */
    private void setAdHandle(com.google.android.gms.ads.nativead.NativeAd handle, View layout) {
        this.adHandle = handle;

    }

    /**
     * The first loop only logs every key path in the animation under the "mirror" tag; the two
     * callbacks then tint the fills, with "**" matching any depth of nested layers between the
     * named layer and shape.
     */
    private void applyResultColors(LottieComposition lottieComposition) {
        for (KeyPath element : lottieView.resolveKeyPath(new KeyPath("**"))) {
            Log.d("mirror", element.keysToString());
        }

        lottieView.addValueCallback(new KeyPath("Done","**", "Rectangle 1", "Fill 1"), LottieProperty.COLOR_FILTER, new LottieValueCallback<>(new SimpleColorFilter(doneColor)));
        lottieView.addValueCallback(new KeyPath("Firework1","**", "Shape 1", "Fill 1"), LottieProperty.COLOR_FILTER, new LottieValueCallback<>(new SimpleColorFilter(fireworkColor)));
    }

    /**
     * Runs after the interstitial closes or when none is available. The _F event is logged only
     * for signed-in users; the animation's whole parent container is hidden, not just the
     * animation view.
     */
    private void revealResult() {
        if (UsageTracker.isUserSignedIn(this)) {
            EventTracker.getInstance().logEvent(this, eventPrefix + "_F");
            EventTracker.getInstance().trackAdjustEvent(eventPrefix + "_F");
        }

        ((View)lottieView.getParent()).setVisibility(View.GONE);


        View headerView = findViewById(R.id.header);
        // Alpha is zeroed before making the header visible so it does not flash fully opaque
        // before the 500 ms fade starts.
        headerView.setAlpha(0f);
        headerView.setVisibility(View.VISIBLE);

        // Passing a null listener drops any listener still attached to this view's animator, so no
        // earlier callback fires at the end of the fade.
        headerView.animate()
                .alpha(1f)
                .setDuration(500)
                .setListener(null)
        ;

        // The placement key depends on scanType; the delivered ad comes back through setAdHandle.
        NativeAdManager.getInstance().showInGroup(this, (ViewGroup)findViewById(R.id.ad), getNativeKey(scanType), this::setAdHandle, R.layout.native_ad);

        View resultView = findViewById(R.id.result_panel);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_in_anim);
        hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Preloading here, gated by a remote flag, means the next interstitial is fetched only
            // after the panel has finished sliding in.
            @Override
            public void onAnimationEnd(Animation animation) {
                // preload the interstitial once the result panel is in place
                if(RemoteConfig.getErrorMonitorEnabled(ActivityResult.this)) {
                    InterstitialManager.getInstance().loadAd(ActivityResult.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        resultView.startAnimation(hyperspaceJumpAnimation);
    }

    /**
     * Returns false if the last recommendation was under 5000 ms ago; otherwise draws 0 to 99 and
     * launches ActivitySelfRecommend when the draw is below the configured rate, so a rate of 30
     * fires about 30 times in 100, 0 never and 100 always.
     */
    public final boolean showSelfRecommend() {
        if (lastSelfRecommendTime != -1) {
            long currentTime = System.currentTimeMillis();
            float spend = currentTime - lastSelfRecommendTime;

            if (spend < 5000) {
                return false;
            }
        }

        Random random = new Random();

        int rate = UpdateConfig.init(this).getSelfRecommendRate();

        if (random.nextInt(100)<rate) {
            lastSelfRecommendTime = System.currentTimeMillis();
            Intent intent = new Intent(this, ActivitySelfRecommend.class);
            startActivity(intent);
            return true;
        }

        return false;
    }

    /**
     * Reads the count that detectScanType just incremented, so it must run after it; the third
     * junk clean result logs FNS_JC to both trackers and FNS_JC_3 as well.
     */
    public final void reportResultEvent() {
        long showCount = ResultPageStore.getCount(this, scanType.name());

        boolean isFrequentEvent = dayThresholds.contains(showCount);

        EventTracker.getInstance().logEvent(this, eventPrefix);
        EventTracker.getInstance().trackAdjustEvent(eventPrefix);

        if (isFrequentEvent) {
            EventTracker.getInstance().logEvent(this,  eventPrefix+"_" + showCount);
        }
    }

    /**
     * Maps the scan type to its interstitial placement key; types without a case, including
     * Unknown, fall back to Unknown's string.
     */
    public final String getInterstitialKey(NotificationType scanType) {
        String k = NotificationType.Unknown.toString();

        switch (scanType) {
            case JunkCleaner:
                k = "IAD_JC";
                break;
            case MemoryBoost:
                k = "IAD_MB";
                break;
            case CPUCooler:
                k = "IAD_CC";
                break;
            case BatterySaver:
                k = "IAD_BS";
                break;
            case NotificationCleaner:
                k = "IAD_NC";
                break;
            case ApkCleaner:
                k = "IAD_AR";
                break;
            case ResidualCleaner:
                k = "IAD_RR";
                break;
            case AppScan:
                k = "IAD_AS";
                break;
            case FileScan:
                k = "IAD_FS";
                break;
            case WifiScan:
                k = "IAD_WS";
                break;
        }

        return k;
    }

    /**
     * Same mapping as getInterstitialKey, but with the NAD_ keys for native ads.
     */
    public final String getNativeKey(NotificationType scanType) {
        String k = NotificationType.Unknown.toString();

        switch (scanType) {
            case JunkCleaner:
                k = "NAD_JC";
                break;
            case MemoryBoost:
                k = "NAD_MB";
                break;
            case CPUCooler:
                k = "NAD_CC";
                break;
            case BatterySaver:
                k = "NAD_BS";
                break;
            case NotificationCleaner:
                k = "NAD_NC";
                break;
            case ApkCleaner:
                k = "NAD_AR";
                break;
            case ResidualCleaner:
                k = "NAD_RR";
                break;
            case AppScan:
                k = "NAD_AS";
                break;
            case FileScan:
                k = "NAD_FS";
                break;
            case WifiScan:
                k = "NAD_WS";
                break;
        }

        return k;
    }

    /**
     * Star number 1 to 5 mapped to its image; filled by bindRateViews and emptied after a rating
     * is submitted or in onDestroy, after which updateStars loops over nothing.
     */
    public HashMap<Integer, ImageView> starViews = new HashMap<>();
    /**
     * 0 means no star picked yet; the rate button refuses to submit while it is 0.
     */
    public int selectedRating = 0;

    /**
     * One listener serves all five card buttons; onCardClick tells them apart by view id.
     */
    public final void bindCardClicks() {
        View.OnClickListener clicker = this::onCardClick;
        findViewById(R.id.Btn_App_Scan).setOnClickListener(clicker);
        findViewById(R.id.Btn_Notif_Clean).setOnClickListener(clicker);
        findViewById(R.id.Btn_File_Scan).setOnClickListener(clicker);
        findViewById(R.id.Btn_Junk_Cleaner).setOnClickListener(clicker);
        findViewById(R.id.Btn_Big_File).setOnClickListener(clicker);
    }

    /**
     * Cancelling and dropping the handler stops a pending shake or ad callback from firing on a
     * screen being left.
     */
    @Override
    public void onBackPressed(){
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (adHandle != null) {
            adHandle.destroy();
        }
        if (starViews != null) {
            starViews.clear();
        }
        super.onDestroy();
    }

    /**
     * Returning true consumes the back key-up while the shake prompt is showing, so it is not
     * passed on to the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(ShakeAnimator.isShowing){
                return true;
            }
        }
        return super.onKeyUp(keyCode,event);
    }

    @Override
    public void onResume() {
        // The static flag is reset before super.onResume, so returning to this screen never leaves
        // back presses blocked by a stale prompt state.
        ShakeAnimator.isShowing =false;
        super.onResume();
    }

    /**
     * Clearing first keeps repeated refreshCards calls from mixing old and new views. The five
     * star areas and the rate button share onRateClick.
     */
    public final void bindRateViews() {
        starViews.clear();
        starViews.put(1, findViewById(R.id.rate_star_1));
        starViews.put(2, findViewById(R.id.rate_star_2));
        starViews.put(3, findViewById(R.id.rate_star_3));
        starViews.put(4, findViewById(R.id.rate_star_4));
        starViews.put(5, findViewById(R.id.rate_star_5));

        View.OnClickListener handler = this::onRateClick;
        findViewById(R.id.rate_rect_1).setOnClickListener(handler);
        findViewById(R.id.rate_rect_2).setOnClickListener(handler);
        findViewById(R.id.rate_rect_3).setOnClickListener(handler);
        findViewById(R.id.rate_rect_4).setOnClickListener(handler);
        findViewById(R.id.rate_rect_5).setOnClickListener(handler);
        findViewById(R.id.Btn_Rate).setOnClickListener(handler);
    }

    /**
     * Each card is hidden for the feature that produced this result. App and file scan cards need
     * more than 10 minutes since their last run and junk cleaning more than 5, so a junk clean 6
     * minutes ago shows its card; the big file card always shows.
     */
    public final void refreshCards() {
        bindCardClicks();

        long lastTimeCache = System.currentTimeMillis();

        // 1
        boolean showOut = !NotificationType.AppScan.equals(scanType) && (lastTimeCache - LastTimeStore.getLastTime(this, "scanapps")) > 10 * 60000L;
        findViewById(R.id.Card_App_Scan).setVisibility(showOut ? View.VISIBLE : View.GONE);

        // 2
        boolean shouldEnabled = NotificationUtils.hasNotificationListenerSettings(this);
        boolean isEnabled = NotificationUtils.isNotificationListenerEnabledFor(this);

        // Shown only where the device has notification listener settings; if access is off the
        // card always shows, and if it is on it needs more than 10 minutes since the last clean
        // and at least one captured notification.
        boolean showNotif = !NotificationType.NotificationCleaner.equals(scanType) && shouldEnabled && (!isEnabled || ((lastTimeCache - LastTimeStore.getLastTime(this, "notif_cleaner")) > 10 * 60000L && NotificationMonitorService.notifications.size()>0));
        findViewById(R.id.Card_Notif_Clean).setVisibility(showNotif ? View.VISIBLE : View.GONE);

        // 3
        boolean showFile = !NotificationType.FileScan.equals(scanType) && (lastTimeCache - LastTimeStore.getLastTime(this, "scanfiles")) > 10 * 60000L;
        findViewById(R.id.Card_File_Scan).setVisibility(showFile ? View.VISIBLE : View.GONE);

        // 4
        boolean showJunk = !NotificationType.JunkCleaner.equals(scanType) && (lastTimeCache - LastTimeStore.getLastTime(this, "junk_cleaner")) > 5 * 60000L;
        findViewById(R.id.Card_Junk_Cleaner).setVisibility(showJunk ? View.VISIBLE : View.GONE);

        // 5.大文件卡片
        findViewById(R.id.Card_Big_File).setVisibility(View.VISIBLE);
        // 6. 好评卡片
        boolean showRate = !RateController.getInstance().isRated(this) && RateController.getInstance().canShowRate(this);
        // The rate card appears only while the app is unrated and RateController allows it; its
        // views are bound only in that case.
        findViewById(R.id.Card_Rate).setVisibility(showRate ? View.VISIBLE : View.GONE);
        if (showRate) {
            bindRateViews();
        }
    }

    /**
     * Each branch opens its feature tagged as coming from the result page and then finishes this
     * screen. For notifications, enabled access opens the cleaner with CLEAR_TOP and NEW_TASK,
     * otherwise the usage screen with enter_tag "result".
     */
    private void onCardClick(View v) {
        if (v.getId() == R.id.Btn_App_Scan) {
            Intent intent = new Intent(this, ActivitySecurityApp.class);
            intent.putExtra("Extra_Open_From", "Open_From_Result");
            startActivity(intent);
            finish();
        }

        if (v.getId() == R.id.Btn_Notif_Clean) {
            if (NotificationUtils.isNotificationListenerEnabledFor(this)) {
                Intent intent = new Intent(this, ActivityNotificationCleaner.class);
                intent.putExtra("Extra_Open_From", "Open_From_Result");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ActivityNotificationUsage.class);
                intent.putExtra("enter_tag", "result");
                intent.putExtra("Extra_Open_From", "Open_From_Result");
                startActivity(intent);
            }
            finish();
        }

        if (v.getId() == R.id.Btn_File_Scan) {
            Intent intent = new Intent(this, ActivitySecurityFile.class);
            intent.putExtra("Extra_Open_From", "Open_From_Result");
            startActivity(intent);
            finish();
        }

        if (v.getId() == R.id.Btn_Junk_Cleaner) {
            Intent intent = new Intent(this, ActivityJunkCleaner.class);
            intent.putExtra("Extra_Open_From", "Open_From_Result");
            startActivity(intent);
            finish();
        }

        if (v.getId() == R.id.Btn_Big_File) {
            Intent intent = new Intent(this, ActivityBigFile.class);
            intent.putExtra("Extra_Open_From", "Open_From_Result");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Star areas only record a score. Submitting with no score shows a toast and stops; otherwise
     * the app is marked rated, 5 stars opens the store listing and logs P_FS_R, 1 to 4 opens
     * feedback, and the card is hidden.
     */
    private void onRateClick(View v) {
        int vid = v.getId();

        if (vid == R.id.Btn_Rate) {
            if (selectedRating == 0) {
                Toast.makeText(this, getResources().getString(R.string.RateFirst), Toast.LENGTH_SHORT).show();
                return;
            }
            RateController.getInstance().onRated(this);
            if (selectedRating == 5) {
                EventTracker.getInstance().logEvent(this, "P_FS_R");

                ViewUtils.openAppInStore(getPackageName(), "P_FS_R");
            } else {
                Intent intent = new Intent(this, ActivityFeedback.class);
                intent.putExtra("Extra_Open_From", "Open_From_Result");
                startActivity(intent);
            }

            starViews.clear();
            findViewById(R.id.Card_Rate).setVisibility(View.GONE);
        } else if (vid == R.id.rate_rect_1) {
            updateStars(1);
        } else if (vid == R.id.rate_rect_2) {
            updateStars(2);
        } else if (vid == R.id.rate_rect_3) {
            updateStars(3);
        } else if (vid == R.id.rate_rect_4) {
            updateStars(4);
        } else if (vid == R.id.rate_rect_5) {
            updateStars(5);
        }
    }

    /**
     * Stars up to the score get the filled image; above it the fifth star gets the sign image and
     * the rest the empty one, so a score of 3 fills 1 to 3, empties 4 and signs 5.
     */
    private void updateStars(int score) {
        selectedRating = score;
        for (Map.Entry<Integer, ImageView> entry : starViews.entrySet()) {
            int starScore = entry.getKey();
            ImageView image = entry.getValue();
            int res = starScore <= score ? R.drawable.rate_star_ok : (starScore == 5 ? R.drawable.rate_star_sign : R.drawable.rate_star_no);
            image.setImageResource(res);
        }
    }

    /**
     * Picks the type by testing the concrete subclass in turn; an apk clean result splits on
     * apkMode. The stored count is incremented for whatever type results, Unknown included, on
     * every call.
     */
    public final void detectScanType() {
        if (this instanceof ActivityJunkCleaner) {
            scanType =  NotificationType.JunkCleaner;
        } else if (this instanceof ActivityMemoryBooster) {
            scanType =  NotificationType.MemoryBoost;
        } else if (this instanceof ActivityCpuCooler) {
            scanType = NotificationType.CPUCooler;
        } else if (this instanceof ActivityBatterySaver) {
            scanType =  NotificationType.BatterySaver;
        } else if (this instanceof ActivityNotificationCleaner) {
            scanType =  NotificationType.NotificationCleaner;
        } else if (this instanceof ActivitySecurityApp) {
            scanType =  NotificationType.AppScan;
        } else if (this instanceof ActivitySecurityFile) {
            scanType =  NotificationType.FileScan;
        } else if (this instanceof ActivitySecurityWifi) {
            scanType =  NotificationType.WifiScan;
        } else if (this instanceof ActivityApkCleanResult) {
            if (((ActivityApkCleanResult)this).apkMode) {
                scanType =  NotificationType.ApkCleaner;
            } else {
                scanType =  NotificationType.ResidualCleaner;
            }
        }

        // 统计数目
        ResultPageStore.incrementCount(this, scanType.name());
    }

    /**
     * Types without a case leave eventPrefix at its previous value, empty by default.
     */
    public void setEventPrefix() {
        switch (scanType) {
            case JunkCleaner:
                eventPrefix = "FNS_JC";
                break;
            case MemoryBoost:
                eventPrefix = "FNS_MB";
                break;
            case CPUCooler:
                eventPrefix = "FNS_CC";
                break;
            case BatterySaver:
                eventPrefix = "FNS_BS";
                break;
            case NotificationCleaner:
                eventPrefix = "FNS_NC";
                break;
            case ApkCleaner:
                eventPrefix = "FNS_AR";
                break;
            case ResidualCleaner:
                eventPrefix = "FNS_RR";
                break;
            case AppScan:
                eventPrefix = "FNS_AS";
                break;
            case FileScan:
                eventPrefix = "FNS_FS";
                break;
            case WifiScan:
                eventPrefix = "FNS_WS";
                break;
        }
    }

    /**
     * Flags, analytics, retention and the notification refresh all run before the root view check,
     * so they still happen on a layout without common_result_root, where the method then stops
     * without drawing anything.
     */
    public void showResultPage() {
        resultShown = true;
        PermissionInfo.clear();

        detectScanType();
        setEventPrefix();

        reportResultEvent();

        RetentionTracker.trackRetention(this);

        CoreNotificationService.refreshNotification(this);

        View rootView = findViewById(R.id.common_result_root);
        if (rootView == null) return;
        rootView.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(titleText)) {
            TextView textView = findViewById(R.id.result_title);
            textView.setText(titleText);
        }

        lottieView = findViewById(R.id.resultAnimationView);

        lottieView.setImageAssetsFolder(animationName);
        lottieView.setAnimation(animationName + ".json");
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The handler is kept so a back press can cancel the shake prompt and the
                // interstitial call it schedules.
                handler = ShakeAnimator.tryShow(ActivityResult.this, ShakeAnimator.AdPlacement.Result,
                        findViewById(R.id.shake_layout), () -> {
                            InterstitialManager.getInstance().showIfLoaded(ActivityResult.this, getInterstitialKey(scanType),
                                    this::onAdFinished,
                                    this::onNoAd);
                        });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            // After revealing the result, an update dialog is tried first; only if none shows and
            // the recommended package is missing may a self-recommendation launch. If either
            // launched, the main screen is asked to refresh, otherwise it is told the user came
            // back from a feature.
            private void onAdFinished() {
                revealResult();

                // update or recommend app
                boolean needDispatch = false;
                if(UpdateDialogHelper.tryShowDialog(ActivityResult.this, false)){
                    needDispatch = true;
                }else if(!PackageUtils.isPackageInstalled(ActivityResult.this, ActivitySelfRecommend.getTargetPackage())){
                    if(ActivityResult.this.showSelfRecommend())
                        needDispatch = true;
                }
                if(!needDispatch){
                    ActivityMainNew.scanStatus = BackScene.Func_Back;
                }else{
                    ActivityMainNew.pendingRefresh = true;
                }
            }

            // With no interstitial the update and recommendation checks are skipped; the main
            // screen is still asked to refresh.
            private void onNoAd() {
                ActivityMainNew.pendingRefresh = true;
                revealResult();
            }

        });

        lottieView.playAnimation();

        // The recoloring waits for the composition to load, because key paths can only be resolved
        // against a loaded animation.
        if (doneColor != 0) {
            lottieView.addLottieOnCompositionLoadedListener(lottieComposition -> applyResultColors(lottieComposition));
        }
        // Cards are recomputed on every result page, so their timestamps reflect the moment this
        // page is shown.
        refreshCards();
    }

    /**
     * Leaves the colors as they are; with the defaults of 0 the animation keeps its own colors.
     */
    public void showResultText(String text) {
        this.titleText = text;
        showResultPage();
    }
}

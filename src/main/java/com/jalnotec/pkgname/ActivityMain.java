/*
 * Home screen: a scan-status badge with a pulsing wave, red dots on features not yet visited, a
 * side drawer, and buttons that open feature screens, most tagged with an "Extra_Open_From" value.
 * onCreate binds the views, waits for the first layout to size the circle and start the wave, and
 * may add a launcher shortcut and start the core service. Each onResume may open the rating
 * screen, then prunes red dots, logs and clears the open-from extra, and recomputes scan status
 * from stored scan state and the last scan time. That status maps to codes 0–3, drawn by
 * showDangerState, or to the safe state; animateStateChange cross-fades between them.
 */
package com.jalnotec.pkgname;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.CoreNotificationService;

import analytics.EventTracker;
import app.anim.AnimatorEndListener;
import app.bellavo.CoreServiceScheduler;
import app.prefs.LastTimeStore;
import app.prefs.NotificationTimeStore;
import app.prefs.SecurityScanStore;
import app.prefs.SettingsStore;
import app.prefs.UsageTracker;
import app.rating.RateController;
import app.stats.ViewUtils;
import app.util.NotificationUtils;
import app.util.ShareUtils;

public class ActivityMain extends ActivityBase implements View.OnClickListener {
    public View stateView;
    public ImageView appScanRedPoint;
    public View circleArea;
    public ImageView stateImage;
    public TextView stateDescription;
    public View mainShieldOrange;
    public View mainShieldRed;
    public View drawerButton;
    public DrawerLayout drawerLayout;
    public View mainView;
    public View drawerRedDot;
    public View rectArea;
    public View waveCircle;
    public View notificationRedDot;
    public View bigFileRedDot;
    /**
     * Length of one wave pulse in milliseconds.
     */
    public long animationDurationMs = 3000;
    /**
     * Ratio set by updateWaveScale and applied to both axes of the circle area.
     */
    public static float waveScale = 1.0f;

    public long lastShownTime = 0;
    /**
     * 48 × 60 × 60 × 1000 = 172,800,000 ms, the same span as the literal used in
     * refreshScanStatus.
     */
    public final int scanIntervalMillis = 48 * 60 * 60 * 1000;
    /**
     * Static, so the red-dot-entered flag is written at most once per process.
     */
    public static boolean notificationPromptShown;
    /**
     * Read by showStateMaybeDelayed; showSafeState and both branches of that method reset it to
     * false.
     */
    public static boolean pendingStateChange = false;

    /**
     * Called by the delayed handler so that the change to the new state is cross-faded.
     */
    private void showStateDelayed(int state) {
        animateStateChange(state);
    }

    /**
     * Hides both warning shields and shows the safe icon and text.
     */
    public final void showSafeState() {
        this.mainShieldOrange.setVisibility(View.INVISIBLE);
        this.mainShieldRed.setVisibility(View.INVISIBLE);
        this.stateImage.setVisibility(View.VISIBLE);
        this.stateImage.setImageResource(R.drawable.home_safe_icon);
        this.stateDescription.setText(R.string.Safe);
        pendingStateChange = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the handleOpenFrom call in the following onResume reads
        // the new intent's extra instead of the old one.
        setIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.drawerButton = findViewById(R.id.drawer_btn);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.mainView = findViewById(R.id.main_view);
        this.mainShieldOrange = findViewById(R.id.main_shield_orange);
        this.mainShieldRed = findViewById(R.id.main_shield_red);
        this.drawerRedDot = findViewById(R.id.drawer_red_dot);
        this.notificationRedDot = findViewById(R.id.notification_red_dot);
        this.bigFileRedDot = findViewById(R.id.nav_bigfile_red_dot);

        // All three dots start visible. updateButtonVisibility only rechecks dots that are still
        // visible, so once it hides one, that dot stays hidden for this activity instance.
        this.drawerRedDot.setVisibility(View.VISIBLE);
        this.notificationRedDot.setVisibility(View.VISIBLE);
        this.bigFileRedDot.setVisibility(View.VISIBLE);

        this.rectArea = findViewById(R.id.rect_area);
        this.waveCircle = findViewById(R.id.wave_circle);
        this.circleArea = findViewById(R.id.circle_area);
        this.appScanRedPoint = findViewById(R.id.app_scan_red_point);
        this.stateImage = findViewById(R.id.state_img);
        this.stateDescription = findViewById(R.id.state_description);
        this.stateView = findViewById(R.id.state_view);
        this.drawerButton.setOnClickListener(this);
        this.circleArea.setOnClickListener(this);
        findViewById(R.id.app_scan_btn).setOnClickListener(this);
        findViewById(R.id.junk_btn).setOnClickListener(this);
        findViewById(R.id.memory_btn).setOnClickListener(this);
        findViewById(R.id.battery_btn).setOnClickListener(this);
        findViewById(R.id.cpu_btn).setOnClickListener(this);
        findViewById(R.id.notification_btn).setOnClickListener(this);
        findViewById(R.id.nav_item_filescan).setOnClickListener(this);
        findViewById(R.id.nav_item_bigfile).setOnClickListener(this);
        findViewById(R.id.nav_item_appmgr).setOnClickListener(this);
        findViewById(R.id.nav_item_apkmgr).setOnClickListener(this);
        findViewById(R.id.fragment_me_item_setting).setOnClickListener(this);
        findViewById(R.id.fragment_me_item_feedback).setOnClickListener(this);
        findViewById(R.id.fragment_me_item_share).setOnClickListener(this);
        findViewById(R.id.fragment_me_item_privacy).setOnClickListener(this);
        // Widths are zero before the first layout, so sizing and the wave wait for it. The
        // listener removes itself first so this runs once.
        this.rectArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ActivityMain.this.rectArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ActivityMain.this.updateWaveScale();
                ActivityMain.this.startWaveAnimation();
            }
        });
        maybeAddLauncherShortcut(this);
        maybeShowPromo();
    }


    /**
     * "Open_From_Launch" logs one event; "Open_From_Toggle" logs another and also refreshes the
     * notification. The extra is then removed so resuming on the same intent does not log again.
     */
    public final void handleOpenFrom() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("Open_From_Launch")) {
                    EventTracker.getInstance().logEvent(this, "L_MAIN");
                } else if (action.equals("Open_From_Toggle")) {
                    EventTracker.getInstance().logEvent(this, "T_MAIN");
                    NotificationTimeStore.recordCoreEnterHomeTime(this);
                    CoreNotificationService.refreshNotification(this);
                }
            }
            intent.removeExtra("Extra_Open_From");
        }
    }

    public final void updateButtonVisibility() {
        // The notification dot stays only when listener settings exist on the device, access is
        // off and the user has not yet entered that feature.
        if (this.notificationRedDot.getVisibility() == View.VISIBLE) {
            boolean notifEntered = SettingsStore.isNotificationRedDotEntered();
            boolean supported = NotificationUtils.hasNotificationListenerSettings(this);
            boolean enabled = NotificationUtils.isNotificationListenerEnabledFor(this);
            boolean show = supported && !enabled && !notifEntered;
            this.notificationRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (this.bigFileRedDot.getVisibility() == View.VISIBLE) {
            boolean entered = SettingsStore.isBigFileRedDotEntered();
            boolean show = !entered;
            this.bigFileRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        // This must run after the big file dot is updated above, because it copies that dot's new
        // visibility.
        if (this.drawerRedDot.getVisibility() == View.VISIBLE) {
            // The drawer dot follows the big file dot inside the drawer
            boolean show = this.bigFileRedDot.getVisibility() == View.VISIBLE;
            this.drawerRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public final void maybeOpenRate() {
        int startCount = UsageTracker.getStartTimes(this);
        // All four conditions must hold: more than one start, not yet rated, rating allowed and
        // rating due. The prompt is marked as shown before the screen opens.
        if (startCount > 1 && !RateController.getInstance().isRated(this)
                && RateController.getInstance().canShowRate(this)
                && RateController.getInstance().isRateTime(this)) {
            RateController.getInstance().markRateShown(this);
            Intent intent = new Intent(this, ActivityRate.class);
            startActivity(intent);
        }
    }

    public final void maybeShowPromo() {
        // Starts the core service only when the stored notification setting is on.
        if (SettingsStore.isNotifEnabled()) {
            CoreServiceScheduler.getInstance().startCoreService(this);
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The circle logs an event and opens the app scan without an open-from extra, while
            // the scan button opens the same screen tagged as coming from main.
            case R.id.circle_area:
                Intent intentScan = new Intent(this, ActivitySecurityApp.class);
                startActivity(intentScan);
                EventTracker.getInstance().logEvent(this, "M_SC");
                break;
            case R.id.app_scan_btn:
                Intent scanIntent = new Intent(this, ActivitySecurityApp.class);
                scanIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(scanIntent);
                break;
            case R.id.cpu_btn:
                Intent intentCpu = new Intent(this, ActivityCpuCooler.class);
                intentCpu.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(intentCpu);
                break;
            case R.id.junk_btn:
                Intent intentJunk = new Intent(this, ActivityJunkCleaner.class);
                intentJunk.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(intentJunk);
                break;
            case R.id.memory_btn:
                Intent intentMemory = new Intent(this, ActivityMemoryBooster.class);
                intentMemory.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(intentMemory);
                break;
            case R.id.battery_btn:
                Intent intentBattery = new Intent(this, ActivityBatterySaver.class);
                intentBattery.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(intentBattery);
                break;
            case R.id.notification_btn:
                // The dot is hidden at once, and the first tap in this process also stores that
                // the feature was entered, which keeps updateButtonVisibility from showing it
                // again.
                this.notificationRedDot.setVisibility(View.GONE);
                if (!notificationPromptShown) {
                    notificationPromptShown = true;
                    SettingsStore.setNotificationRedDotEntered();
                }
                // When the device has no listener settings this case does nothing more. Otherwise
                // it opens the cleaner if access is on and the usage screen if not.
                if (NotificationUtils.hasNotificationListenerSettings(this)) {
                    if (NotificationUtils.isNotificationListenerEnabledFor(this)) {
                        Intent intentNotif = new Intent(this, ActivityNotificationCleaner.class);
                        intentNotif.putExtra("Extra_Open_From", "Open_From_Main");
                        // NEW_TASK together with CLEAR_TOP clears the activities above any
                        // existing cleaner instance rather than stacking a new copy on top.
                        intentNotif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentNotif);
                        return;
                    }
                    intent = new Intent(this, ActivityNotificationUsage.class);
                    intent.putExtra("enter_tag", "main");
                    intent.putExtra("Extra_Open_From", "Open_From_Main");
                    startActivity(intent);
                    return;
                }
                break;
            // App management and APK management share one activity and differ only in their
            // func_type and open-from tags.
            case R.id.nav_item_appmgr:
                intent = new Intent(this, ActivityAppManagement.class);
                intent.putExtra("Extra_Open_From", "NV_PM");
                intent.putExtra("func_type", "installed");
                startActivity(intent);
                break;
            case R.id.nav_item_filescan:
                Intent fileScannerIntent = new Intent(this, ActivitySecurityFile.class);
                fileScannerIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(fileScannerIntent);
                break;
            case R.id.nav_item_bigfile:
                // Hidden here, the dot also stays hidden on resume, because updateButtonVisibility
                // skips dots that are already gone.
                this.bigFileRedDot.setVisibility(View.GONE);
                Intent bigFileIntent = new Intent(this, ActivityBigFile.class);
                bigFileIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(bigFileIntent);
                break;
            case R.id.nav_item_apkmgr:
                intent = new Intent(this, ActivityAppManagement.class);
                intent.putExtra("Extra_Open_From", "NV_KM");
                intent.putExtra("func_type", "apk_files");
                startActivity(intent);
                break;
            case R.id.fragment_me_item_setting:
                Intent settingsIntent = new Intent(this, ActivitySetting.class);
                startActivity(settingsIntent);
                EventTracker.getInstance().logEvent(this, "NV_ST");
                break;
            case R.id.fragment_me_item_feedback:
                Intent feedbackIntent = new Intent(this, ActivityFeedback.class);
                feedbackIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(feedbackIntent);
                break;
            case R.id.fragment_me_item_share:
                String shareText = getString(R.string.Share2Friends);
                ShareUtils.shareText(this, shareText);
                EventTracker.getInstance().logEvent(this, "NV_SR");
                break;
            case R.id.fragment_me_item_privacy:
                Intent privacyIntent = new Intent(this, ActivityPrivacyPolicy.class);
                startActivity(privacyIntent);
                break;
            case R.id.drawer_btn:
                this.drawerLayout.openDrawer(3);
                break;
        }
    }

    /**
     * The created flag is stored only when addShortcut reports success, so a failed attempt is
     * tried again on the next onCreate.
     */
    public final void maybeAddLauncherShortcut(Context context) {
        if (!SettingsStore.isShortcutCreated(context)) {
            int labelResId = R.string.app_name;
            int iconResId = R.mipmap.ic_launcher;
            String extraOpenFrom = "launcher";
            boolean created = ViewUtils.addShortcut(context, labelResId, iconResId, extraOpenFrom);
            if (created) {
                SettingsStore.setShortcutCreated(context);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rating prompt is checked before status refresh; the open-from extra is logged and
        // cleared before the scan status is redrawn.
        maybeOpenRate();
        updateButtonVisibility();
        handleOpenFrom();
        refreshScanStatus(false);
    }

    /**
     * Stored state 1 gives code 2 (virus count) and state 2 gives code 3 (scan now). Otherwise the
     * last app-scan time decides: zero gives code 0, more than 48 hours ago gives code 1, and
     * anything newer shows the safe state. Example: a scan 50 hours ago is 180,000,000 ms, which
     * is over 172,800,000, so the result is code 1.
     */
    public final void refreshScanStatus(boolean hideInitially) {
        int scanState = SecurityScanStore.getAppScanState(this);
        switch (scanState) {
            case 1:
                this.appScanRedPoint.setVisibility(View.VISIBLE);
                showStateMaybeDelayed(2, hideInitially);
                return;
            case 2:
                this.appScanRedPoint.setVisibility(View.VISIBLE);
                showStateMaybeDelayed(3, hideInitially);
                return;
            default:
                long lastTime = LastTimeStore.getLastTime(this, "scanapps");
                // Apps count as unscanned for too long after 48 hours
                boolean needScan = System.currentTimeMillis() - lastTime > 172800000L;
                // Tested before needScan because a zero time would also count as more than 48
                // hours old.
                if (lastTime == 0L) {
                    this.appScanRedPoint.setVisibility(View.VISIBLE);
                    showStateMaybeDelayed(0, hideInitially);
                    return;
                }
                if (needScan) {
                    this.appScanRedPoint.setVisibility(View.VISIBLE);
                    showStateMaybeDelayed(1, hideInitially);
                    return;
                }
                this.appScanRedPoint.setVisibility(View.GONE);
                showSafeState();
                return;
        }
    }

    /**
     * With no pending change, the state is drawn at once. With a pending change and hideFirst set,
     * it clears the flag and cross-fades to the state after 2000 ms. With a pending change and
     * hideFirst unset, nothing is drawn. onResume passes false.
     */
    public final void showStateMaybeDelayed(int state, boolean hideFirst) {
        if (pendingStateChange) {
            if (hideFirst) {
                pendingStateChange = false;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    showStateDelayed(state);
                }, 2000L);
            }
        } else {
            pendingStateChange = false;
            showDangerState(state);
        }
    }

    /**
     * Returns early when the main or state view is missing. Otherwise it always sets the danger
     * icon and then picks the shields and text by code; a code outside 0–3 changes only the icon.
     */
    public final void showDangerState(int reason) {
        View view = this.mainView;
        if (view == null || this.stateView == null) {
            return;
        }

        String text;
        this.stateImage.setVisibility(View.VISIBLE);
        this.stateImage.setImageResource(R.drawable.home_danger_icon);

        switch (reason) {
            case 0:
                this.mainShieldOrange.setVisibility(View.VISIBLE);
                this.mainShieldRed.setVisibility(View.INVISIBLE);
                text = getString(R.string.never_scanned);
                this.stateDescription.setText(text);
                break;
            case 1:
                this.mainShieldOrange.setVisibility(View.VISIBLE);
                this.mainShieldRed.setVisibility(View.INVISIBLE);
                text = getString(R.string.long_time_no_scan);
                this.stateDescription.setText(text);
                break;
            case 2:
                this.mainShieldRed.setVisibility(View.VISIBLE);
                // The stored virus count fills the format argument of the VirusFound string.
                int virusCount = SecurityScanStore.getVirusCount(this);
                text = getString(R.string.VirusFound, virusCount);
                this.stateDescription.setText(text);
                break;
            case 3:
                this.mainShieldOrange.setVisibility(View.VISIBLE);
                this.mainShieldRed.setVisibility(View.INVISIBLE);
                text = getString(R.string.ScanNow);
                this.stateDescription.setText(text);
                break;
        }
    }

    public final void updateWaveScale() {
        // Scales the circle so its width equals half the rect's width. Example: rect 1080 px and
        // circle 270 px give 540 / 270 = 2.0.
        waveScale = (((float) this.rectArea.getWidth()) / 2.0f) / ((float) this.circleArea.getWidth());
        this.circleArea.setScaleX(waveScale);
        this.circleArea.setScaleY(waveScale);
    }

    public final void startWaveAnimation() {

        int rectWidth = this.rectArea.getWidth();
        int rectHeight = this.rectArea.getHeight();
        int circleWidth = this.waveCircle.getWidth();
        int circleHeight = this.waveCircle.getHeight();
        // A zero-sized wave view would divide by zero below, so the animation is skipped.
        if (circleWidth != 0 && circleHeight != 0) {

            // The largest scale at which the wave still fits the rect on both axes. Example: rect
            // 1000×600 and circle 300×300 give min(3.33, 2.0) = 2.0. Below 1.0 no wave runs.
            float scale = Math.min(((float) rectWidth) / ((float) circleWidth), ((float) rectHeight) / ((float) circleHeight));
            if (scale >= 1.0f) {
                AnimationSet animationSet = new AnimationSet(true);
                // Each pulse grows from 0.8 to the fitted scale while its alpha fades from 0.2 to
                // 0, and a repeat count of −1 makes it repeat without end.
                ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, scale, 0.8f, scale, 1, 0.5f, 1, 0.5f);
                AlphaAnimation alphaAnim = new AlphaAnimation(0.2f, 0.0f);

                scaleAnim.setDuration(animationDurationMs);
                scaleAnim.setRepeatCount(-1);
                alphaAnim.setRepeatCount(-1);
                animationSet.setDuration(animationDurationMs);
                animationSet.addAnimation(scaleAnim);
                animationSet.addAnimation(alphaAnim);
                this.waveCircle.startAnimation(animationSet);
            }
        }
    }

    public final void animateStateChange(int dangerReason) {
        if (this.mainView == null || this.stateView == null) {
            return;
        }

        try {
            // Fade the state out, switch it, then fade it back in
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.stateView, "alpha", 1.0f, 0.0f);
            // Fade out (500 ms), redraw the state, then fade in (500 ms), for about one second in
            // all.
            fadeOut.setDuration(500L);

            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.stateView, "alpha", 0.0f, 1.0f);
            fadeIn.setDuration(500L);

            fadeIn.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (ActivityMain.this.stateImage != null) {
                        ViewUtils.refreshView(ActivityMain.this.stateImage);
                    }
                }
            });
            fadeOut.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The state is redrawn only while the view is fully transparent, so the switch
                    // itself is not visible.
                    ActivityMain.this.showDangerState(dangerReason);
                    fadeIn.start();
                }
            });
            fadeOut.start();
        } catch (Exception e) {
            // If setting up the animation throws, the state is drawn directly without a fade.
            showDangerState(dangerReason);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For key code 4 with action 0, it opens the exit screen and returns true so the default
        // handling does not run; all other keys go to the base class.
        if (keyCode == 4 && event.getAction() == 0) {

            Intent intent = new Intent(this, ActivityExit.class);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

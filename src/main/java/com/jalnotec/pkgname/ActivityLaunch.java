/*
 * Shows a privacy-consent panel until agreement is stored, and a loading bar on later starts, then
 * sends the user to the first-scan, notification-access or main screen. When agreement is already
 * stored, onCreate either starts a progress animation (remote config ready and network connected)
 * or calls openNextScreen at once. Otherwise the user ticks the check area and taps continue;
 * enterApp records acceptance, asks for storage permission below API 30, and checkConsentAndLoad
 * then animates the privacy bar instead. Each animation frame goes to updateProgress, which can
 * hand off early to completeProgress once an interstitial is loaded, and completeProgress runs the
 * bar to 100 before opening the next screen.
 */
package com.jalnotec.pkgname;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.CoreNotificationService;

import ads.manager.InterstitialManager;
import analytics.EventTracker;
import analytics.InstallRegistry;
import analytics.UsageStats;
import app.config.RemoteConfig;
import network.NetworkStatusChecker;
import app.prefs.NotificationTimeStore;
import app.prefs.UsageTracker;
import analytics.DeviceInfo;
import app.util.NotificationUtils;

/**
 * Acts as its own click listener for both the check area and the continue button.
 */
public class ActivityLaunch extends ActivityBase implements View.OnClickListener {
    public Button continueButton;
    public View loadingArea;
    public View privacyArea;
    public View privacyAgreeArea;
    public ProgressBar privacyProgressBar;
    public TextView privacyPolicyText;
    public View checkArea = null;
    /**
     * The on and off views form the consent checkbox; refreshCheckState shows exactly one of them.
     */
    public View checkOnView = null;
    public View checkOffView = null;
    public View privacyPanel = null;
    public ProgressBar loadingProgressBar = null;
    /**
     * The running 0-to-100 animator. It is cancelled and cleared before a new one starts, in
     * completeProgress and in onDestroy, so only one drives the bar at a time.
     */
    public ObjectAnimator progressAnimator = null;
    /**
     * Starts true, so the consent box begins ticked. Each tap on the check area flips it, and
     * being static it keeps its value for later instances within the same process.
     */
    public static boolean privacyAgreed = true;
    /**
     * Holds the same value that requestStoragePermission passes as a literal.
     */
    public final int requestCode = 2324;
    public long lastClickTime = 0;
    /**
     * The static fields below are shared state for one loading run and are reset together in
     * startProgressAnimation.
     */
    public static long loadStartTime = 0;
    /**
     * Set just before openNextScreen is called from completeProgress.
     */
    public static boolean loadFinished = false;
    public static int progressValue = 0;
    /**
     * Progress at the last early-finish check; updateProgress checks again only once progress has
     * moved more than 5 past it.
     */
    public static int lastReportedProgress = 0;

    /**
     * Bridges the animator's update lambda to updateProgress, which takes its arguments in the
     * opposite order.
     */
    private void onProgressAnimatorUpdate(ProgressBar bar, ValueAnimator animation) {
        updateProgress(animation, bar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        this.privacyArea = findViewById(R.id.privacy_area);
        this.loadingArea = findViewById(R.id.loading_area);
        this.privacyPanel = findViewById(R.id.privacy_area_2);
        this.loadingProgressBar = findViewById(R.id.loading_progress_bar);
        this.privacyAgreeArea = findViewById(R.id.privacy_area_2_agree);
        this.privacyProgressBar = findViewById(R.id.privacy_progress_bar);
        this.checkOnView = findViewById(R.id.splash_check_on);
        this.checkOffView = findViewById(R.id.splash_check_off);
        this.checkArea = findViewById(R.id.splash_check_area);
        this.continueButton = findViewById(R.id.continue_btn);
        this.privacyPolicyText = findViewById(R.id.splash_privacy_policy);
        // Stored consent decides which panel is shown: the loading area for returning users, the
        // consent panel otherwise.
        if (ApplicationYolo.checkAgreed(this)) {
            this.privacyArea.setVisibility(View.GONE);
            this.loadingArea.setVisibility(View.VISIBLE);
            this.privacyPanel.setVisibility(View.GONE);
            this.loadingProgressBar.setProgress(0);
        } else {
            this.privacyArea.setVisibility(View.VISIBLE);
            this.loadingArea.setVisibility(View.GONE);
            this.privacyPanel.setVisibility(View.VISIBLE);
            this.privacyAgreeArea.setVisibility(View.VISIBLE);
            this.privacyProgressBar.setVisibility(View.GONE);
            this.privacyProgressBar.setProgress(0);
            // Builds an HTML anchor from the privacy URL and label strings; the movement method on
            // the next line makes the link tappable.
            this.privacyPolicyText.setText(Html.fromHtml("<a href='" + getString(R.string.privacy_url) + "'>" + getString(R.string.PrivacyPolicy) + "</a>"));
            this.privacyPolicyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        this.continueButton.setText(DeviceInfo.isEnglishLocale(this) ? R.string.Start : R.string.Continue);
        this.checkArea.setOnClickListener(this);
        this.continueButton.setOnClickListener(this);
        // Syncs the checkbox icons with the static flag before any tap, since that flag may carry
        // over from an earlier instance.
        refreshCheckState();
        // Only users who have already agreed start loading here; others wait for the continue
        // button.
        if (ApplicationYolo.checkAgreed(this)) {
            UsageStats.updateUsage(this);
            // Loading is animated only when remote config is ready and the device is online;
            // otherwise routing happens at once with no progress bar.
            if (RemoteConfig.isAppGuardReady(this) && NetworkStatusChecker.isConnected(this)) {
                startProgressAnimation(this, this.loadingProgressBar);
            } else {
                openNextScreen();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues into loading whatever the result, because neither the request code nor the
        // grant array is read.
        checkConsentAndLoad();
    }

    /**
     * Acts only when the extra is "Open_From_Toggle", logging an event and refreshing the
     * notification. The extra is removed afterwards so a later onResume on the same intent does
     * not repeat this.
     */
    public final void handleOpenFrom(Context context) {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("Open_From_Toggle")) {
                    EventTracker.getInstance().logEvent(context, "TL");
                    NotificationTimeStore.recordCoreEnterHomeTime(this);
                    CoreNotificationService.refreshNotification(this);
                }
            }
            intent.removeExtra("Extra_Open_From");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleOpenFrom(this);
    }

    @Override
    protected void onDestroy() {
        // Both listener kinds are removed before cancelling, so no more frames reach
        // updateProgress after the activity is gone.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        super.onDestroy();
    }

    /**
     * Offline, it skips loading and routes straight on. Online, it swaps the agree controls for
     * the progress bar and animates that bar.
     */
    public final void checkConsentAndLoad() {
        if (!NetworkStatusChecker.isConnected(this)) {
            openNextScreen();
            return;
        }
        this.privacyAgreeArea.setVisibility(View.GONE);
        this.privacyProgressBar.setVisibility(View.VISIBLE);
        startProgressAnimation(this, this.privacyProgressBar);
    }

    public final void requestStoragePermission() {
        // Below API 30 the result comes back through onRequestPermissionsResult, which calls
        // checkConsentAndLoad; on 30 and above that method is called directly, so both paths end
        // in the same place.
        if (Build.VERSION.SDK_INT < 30) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2324);
        } else {
            checkConsentAndLoad();
        }
    }

    public final void refreshCheckState() {
        // INVISIBLE rather than GONE keeps both icons' space in the layout, so the check area does
        // not shift when it toggles.
        this.checkOnView
                .setVisibility(privacyAgreed ? View.VISIBLE : View.INVISIBLE);
        this.checkOffView
                .setVisibility(privacyAgreed ? View.INVISIBLE : View.VISIBLE);
    }

    public final void enterApp() {
        // A lastClickTime of 0 means the first tap always passes. A second tap 1500 ms after the
        // first is dropped, and one at 2000 ms or later goes through.
        // Ignore repeated taps within two seconds
        if (this.lastClickTime != 0 && System.currentTimeMillis() - this.lastClickTime < 2000) {
            return;
        }
        this.lastClickTime = System.currentTimeMillis();
        // Once a tap passes the debounce, acceptance and startup bookkeeping are recorded before
        // the permission request, which leads on to loading.
        ApplicationYolo.acceptAgreement(this);
        UsageTracker.incrementTotalStartTimes(this);
        RemoteConfig.fetchConfigIfDue(this);
        InstallRegistry.getInstance().checkRegistration(this);
        ApplicationYolo.initWidgetService(this);
        requestStoragePermission();
    }

    /**
     * Routes by start count. A count of 1 opens the first-scan screen. If notification-listener
     * settings exist but access is off, counts 2, 5 and each multiple of 8 above 8 (16, 24, 32…)
     * open the notification-usage screen. Count 8 itself fails the > 8 test and goes to the main
     * screen, as does every other case. Each branch calls finish so this screen leaves the back
     * stack.
     */
    public void openNextScreen() {
        InstallRegistry.getInstance().checkRegistration(this);
        UsageTracker.incrementStartTimes(this);
        ApplicationYolo.markBackground();
        // Read after incrementStartTimes on the line above.
        int totalStartTimes = UsageTracker.getStartTimes(this);
        if (totalStartTimes == 1) {
            startActivity(new Intent(this, ActivityFirstScan.class));
            finish();
            return;
        }
        boolean hasSettings = NotificationUtils.hasNotificationListenerSettings(this);
        boolean enabled = NotificationUtils.isNotificationListenerEnabledFor(this);
        if (hasSettings && !enabled) {
            if (totalStartTimes == 2 || totalStartTimes == 5 || (totalStartTimes > 8 && totalStartTimes % 8 == 0)) {
                Intent intent = new Intent(this, ActivityNotificationUsage.class);
                intent.putExtra("enter_tag", "launch");
                intent.putExtra("Extra_Open_From", "Open_From_Launch");
                startActivity(intent);
                finish();
                return;
            }
            Intent mainIntent = new Intent(this, ActivityMainNew.class);
            mainIntent.putExtra("Extra_Open_From", "Open_From_Launch");
            startActivity(mainIntent);
            finish();
            return;
        }
        Intent mainIntent = new Intent(this, ActivityMainNew.class);
        mainIntent.putExtra("Extra_Open_From", "Open_From_Launch");
        startActivity(mainIntent);
        finish();
    }

    /**
     * Stops the main animator. Unless progress has already reached 100, it then runs the bar from
     * its current value to 100 over the remote timer interval and opens the next screen when that
     * ends. Example: called at 40, the bar decelerates from 40 to 100.
     */
    public final void completeProgress(ProgressBar progressBar) {
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }

        int currentProgress = progressValue;
        // At 100 or above no closing animation is needed, so routing happens immediately.
        if (currentProgress >= 100) {
            loadFinished = true;
            openNextScreen();
            return;
        }

        // This animator is kept in a local variable, and only its end listener acts.
        ObjectAnimator completeObjectAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{currentProgress, 100});
        completeObjectAnimator
                .setDuration(RemoteConfig.getTimerInterval(this));
        completeObjectAnimator
                .setInterpolator(new DecelerateInterpolator());

        completeObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            // onAnimationEnd also fires after a cancel, so either way out of this animation leads
            // to openNextScreen.
            @Override
            public void onAnimationEnd(Animator animation) {
                loadFinished = true;
                openNextScreen();
            }
        });
        completeObjectAnimator.start();
    }

    /**
     * Takes the value from the animator when one is given, and otherwise from the bar's current
     * progress.
     */
    public final void updateProgress(ValueAnimator animation, ProgressBar progressBar) {
        if (animation != null) {
            progressValue = ((Integer) animation.getAnimatedValue()).intValue();
        } else {
            progressValue = progressBar.getProgress();
        }

        int currentProgress = progressValue;
        if (currentProgress >= 100) {
            completeProgress(progressBar);
            return;
        }

        // After the heartbeat interval, finish early once the interstitial is loaded
        if (System.currentTimeMillis() - loadStartTime > RemoteConfig.getHeartbeatInterval(this)) {
            // Throttles the ad check. With lastReportedProgress at 0, values 1 to 5 are skipped;
            // at 6 (6 − 0 > 5) it records 6 and checks, and the next check needs 12 or more.
            if (currentProgress - lastReportedProgress > 5) {
                lastReportedProgress = currentProgress;

                // If the ad is not loaded yet, the recorded value has still moved on, so the next
                // check waits for another six points.
                if (InterstitialManager.getInstance().isLoaded()) {
                    completeProgress(progressBar);
                }
            }
        }
    }

    /**
     * Logs a foreground or background event, starts loading an interstitial and resets the shared
     * static state. It then replaces any running animator with one that runs 0 to 100 over the
     * remote alarm interval and sends each frame to updateProgress. The resets must come before
     * start, because updateProgress compares against them.
     */
    public final void startProgressAnimation(Context context, ProgressBar progressBar) {
        EventTracker.getInstance().logEvent(context, ApplicationYolo.isAppForeground() ? "CL" : "HL");
        InterstitialManager.getInstance().loadAd(this);
        loadStartTime = System.currentTimeMillis();
        progressValue = 0;
        lastReportedProgress = 0;

        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }

        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{0, 100});
        progressAnimator.setDuration(RemoteConfig.getAlarmInterval(context));
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        progressAnimator.addUpdateListener(animation -> onProgressAnimatorUpdate(progressBar, animation));
        progressAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Continue proceeds only while the box is ticked and otherwise shows a toast; the check
        // area flips the flag and redraws the icons.
        int id = v.getId();
        if (id == R.id.continue_btn) {
            if (privacyAgreed) {
                enterApp();
            } else {
                Toast.makeText(this, getString(R.string.AgreeToEnterToast), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.splash_check_area) {
            privacyAgreed = !privacyAgreed;
            refreshCheckState();
        }
    }

    /**
     * Back presses are consumed without calling super, so Back does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}

/*
 * Runs the home screen: it shows the app-scan status, a pulsing wave behind the scan circle, and
 * buttons that open the tool activities. On each resume, refreshScanState reads the stored scan
 * state and the last scan time and turns them into a display state and a red point. showScanStatus
 * then either paints that state at once, or, while the static scanPending flag is set and a
 * transition is asked for, waits two seconds on fadeHandler and cross-fades into it through
 * fadeScanStatus. The pulse starts only after the first layout pass, once the views have real
 * sizes.
 */
package app.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.fragment.app.Fragment;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityAppManagement;
import com.jalnotec.pkgname.ActivityBigFile;
import com.jalnotec.pkgname.ActivityJunkCleaner;
import com.jalnotec.pkgname.ActivityNotificationCleaner;
import com.jalnotec.pkgname.ActivityNotificationUsage;
import com.jalnotec.pkgname.ActivitySecurityApp;
import com.jalnotec.pkgname.ActivitySensitivePermissions;

import app.anim.AnimatorEndListener;

import analytics.EventTracker;

import app.prefs.LastTimeStore;
import app.prefs.SecurityScanStore;
import app.prefs.SettingsStore;

import app.ui.binding.FragmentMainBinding;

import app.util.NotificationUtils;

/**
 * Every method here reads binding, so each must run between onCreateView and the view's
 * destruction.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    public final String tag = HomeFragment.class.getSimpleName();

    // min time between scans
    public final int scanIntervalMillis = 2 * 24 * 60 * 60 * 1000;
    /**
     * Static, so it is shared by all instances and outlives the view. While it is true,
     * showScanStatus holds back the immediate repaint. It is only read and cleared in this class.
     */
    public static boolean scanPending;
    /**
     * Static per process, so the stored entered mark is written only on the first
     * notification-button click.
     */
    public static boolean notificationInitialized;

    /**
     * Assigned in onCreateView and never cleared here.
     */
    public FragmentMainBinding binding;

    /**
     * Length in milliseconds of one pulse cycle, used for both the scale and the fade.
     */
    public long animDuration = 3000L;

    /**
     * Runs the delayed status fade; onDestroyView drops a fade still waiting, since the views and
     * context it needs go with the fragment.
     */
    public final Handler fadeHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentMainBinding.inflate(inflater, container, false);

        // The dot starts visible so the first updateNotificationButton decides whether it stays.
        // Once hidden, it is not re-evaluated for this view.
        binding.notificationRedDot.setVisibility(View.VISIBLE);
        binding.mainTitle.setOnClickListener(this);
        binding.circleArea.setOnClickListener(this);
        binding.appScanButton.setOnClickListener(this);
        binding.junkButton.setOnClickListener(this);
        binding.appManagerButton.setOnClickListener(this);
        binding.bigFileButton.setOnClickListener(this);
        binding.sensitivePermissionButton.setOnClickListener(this);
        binding.notificationButton.setOnClickListener(this);

        // rectArea and waveCircle report width 0 until measured, so the pulse waits for the first
        // global layout.
        binding.rectArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the pulse start once, not on every later
                // layout pass.
                binding.rectArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startPulseAnimation();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending fade would touch binding views after the view is gone, so queued callbacks are
        // dropped here.
        fadeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNotificationButton();
        // false means a pending scan is never animated from resume; the status is painted only
        // when scanPending is clear.
        refreshScanState(false);
    }

    /**
     * There are three outcomes. If scanPending is false, the state is painted immediately. If it
     * is true and showTransition is true, the flag is cleared and a fade is posted 2000 ms later.
     * If it is true and showTransition is false, nothing changes and the flag stays set.
     */
    public final void showScanStatus(final int showState, boolean showTransition) {
        if (!scanPending) {
            updateScanStatus(showState);
            return;
        }

        if (showTransition) {
            scanPending = false;
            fadeHandler.postDelayed(() -> startDelayedFade(showState), 2000);
        }
    }

    /**
     * Unlike updateScanStatus, this shows stateImage with the safe icon. Clearing scanPending here
     * skips any transition still waiting to be scheduled.
     */
    public final void showSafeState() {
        // reveal safe state after scan
        binding.mainShieldOrange.setVisibility(View.INVISIBLE);
        binding.mainShieldRed.setVisibility(View.INVISIBLE);

        binding.stateImage.setVisibility(View.VISIBLE);
        binding.stateImage.setImageResource(R.drawable.home_safe_icon);
        binding.stateDescription.setText(R.string.Safe);

        scanPending = false;
    }

    /**
     * The dot is shown only when the device has notification-listener settings, the listener is
     * not enabled for this app, and the user has not yet entered the notification screen.
     */
    public final void updateNotificationButton() {
        if (binding.notificationRedDot.getVisibility() == View.VISIBLE) {
            boolean entered = SettingsStore.isNotificationRedDotEntered();
            boolean defaultStyle = NotificationUtils.hasNotificationListenerSettings(getContext());
            boolean listenerEnabled = NotificationUtils.isNotificationListenerEnabledFor(getContext());
            boolean showRedDot = defaultStyle && !listenerEnabled && !entered;
            binding.notificationRedDot.setVisibility(showRedDot ? View.VISIBLE : View.GONE);
        }
    }

    // state 2 reports the found viruses, states 0, 1 and 3 offer a new scan
    public final void updateScanStatus(final int state) {
        // Every display state hides the image, so the shields and the text carry the status. An
        // unknown state value leaves everything else unchanged.
        binding.stateImage.setVisibility(View.GONE);

        switch (state) {
            case 0:
                binding.mainShieldOrange.setVisibility(View.VISIBLE);
                binding.mainShieldRed.setVisibility(View.INVISIBLE);

                binding.stateDescription.setText(R.string.ScanNow);
                break;
            case 1:
                binding.mainShieldOrange.setVisibility(View.VISIBLE);
                binding.mainShieldRed.setVisibility(View.INVISIBLE);

                binding.stateDescription.setText(R.string.ScanNow);
                break;
            case 2:
                binding.mainShieldRed.setVisibility(View.VISIBLE);
                // The stored virus count fills the placeholder in the VirusFound string.
                int count = SecurityScanStore.getVirusCount(getContext());
                binding.stateDescription.setText(getString(R.string.VirusFound, count));
                break;
            case 3:
                binding.mainShieldOrange.setVisibility(View.VISIBLE);
                binding.mainShieldRed.setVisibility(View.INVISIBLE);

                binding.stateDescription.setText(R.string.ScanNow);
                break;
        }
    }

    /**
     * Stored state 1 shows display state 2, and stored state 2 shows display state 3. Any other
     * value falls back to the time since the last "scanapps" scan.
     */
    public final void refreshScanState(boolean showTransition) {
        int scanState = SecurityScanStore.getAppScanState(getContext());
        switch (scanState) {
            case 1:
                binding.appScanRedPoint.setVisibility(View.VISIBLE);
                showScanStatus(2, showTransition);
                break;
            case 2:
                binding.appScanRedPoint.setVisibility(View.VISIBLE);
                showScanStatus(3, showTransition);
                break;
            default:
                long lastTime = LastTimeStore.getLastTime(getContext(), "scanapps");
                // The interval is 2 days, 172,800,000 ms, which fits in an int. For example, a
                // scan 3 days ago gives 259,200,000 ms, which exceeds the interval, so state 1 is
                // shown. A scan 1 day ago does not, so the safe state is shown.
                boolean isOverLimit = System.currentTimeMillis() - lastTime > scanIntervalMillis;
                // A stored time of 0 counts as never scanned. It is checked before isOverLimit,
                // which would also be true for 0.
                if (lastTime == 0) {
                    binding.appScanRedPoint.setVisibility(View.VISIBLE);
                    showScanStatus(0, showTransition);
                } else if (isOverLimit) {
                    binding.appScanRedPoint.setVisibility(View.VISIBLE);
                    showScanStatus(1, showTransition);
                } else {
                    binding.appScanRedPoint.setVisibility(View.GONE);
                    showSafeState();
                }
                break;
        }
    }

    /**
     * ratio is the largest uniform scale that keeps the circle inside rectArea. For example, an
     * area of 600x400 and a circle of 200x200 give min(3, 2) = 2, so the wave grows from 0.8x to
     * 2x about its centre while fading from 0.2 to 0.
     */
    public final void startPulseAnimation() {
        int areaWidth = binding.rectArea.getWidth();
        int areaHeight = binding.rectArea.getHeight();
        int circleWidth = binding.waveCircle.getWidth();
        int circleHeight = binding.waveCircle.getHeight();

        // Guards the division below. An unmeasured circle gets no pulse.
        if (circleWidth == 0 || circleHeight == 0) return;

        float ratio = Math.min((float) areaWidth / circleWidth, (float) areaHeight / circleHeight);
        // A circle already larger than the area would shrink instead of grow, so no pulse is
        // started.
        if (ratio < 1) return;

        final AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnim = new ScaleAnimation(0.8f, ratio, 0.8f, ratio, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation aphaAnim = new AlphaAnimation(0.2f, 0f);
        scaleAnim.setDuration(animDuration);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        aphaAnim.setRepeatCount(Animation.INFINITE);
        // The set's duration is pushed to both children, so the alpha fade also takes
        // animDuration. Each child repeats on its own, indefinitely.
        animationSet.setDuration(animDuration);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(aphaAnim);

        binding.waveCircle.startAnimation(animationSet);
    }

    /**
     * Fades stateView out over 500 ms, swaps its content while alpha is 0, then fades it back in
     * over 500 ms, so the change takes about one second. If building or starting an animator
     * throws, the state is painted without animation.
     */
    public final void fadeScanStatus(final int showState) {
        try {
            final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.stateView, "alpha", 0.0f, 1.0f);
            fadeIn.setDuration(500);
            fadeIn.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    super.onAnimationEnd(animation, isReverse);
                }
            });

            final ObjectAnimator fadeOut = ObjectAnimator.ofFloat(binding.stateView, "alpha", 1.0f, 0.0f);
            fadeOut.setDuration(500);
            fadeOut.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // fadeIn is started only after the swap, so the new content appears as alpha
                    // rises.
                    updateScanStatus(showState);
                    fadeIn.start();
                }

                // The default two-argument overload calls the one-argument one, so the swap runs once.
                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    super.onAnimationEnd(animation, isReverse);
                }
            });
            fadeOut.start();
        } catch (Exception e) {
            updateScanStatus(showState);
        }
    }

    /**
     * The Runnable target that showScanStatus posts on fadeHandler.
     */
    private void startDelayedFade(final int showState) {
        fadeScanStatus(showState);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each case opens one tool. Most pass "Extra_Open_From" so the target can tell it was
        // opened from the home screen. The scan circle opens the same activity without it and logs
        // an event.
        switch (view.getId()) {
            case R.id.circle_area:
                // start scan activity
                Intent cleanerIntent = new Intent(getContext(), ActivitySecurityApp.class);
                startActivity(cleanerIntent);

                // send event
                EventTracker.getInstance().logEvent(getContext(), "M_SC");
                break;
            case R.id.app_scan_btn:
                Intent appSecIntent = new Intent(getContext(), ActivitySecurityApp.class);
                appSecIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(appSecIntent);
                break;
            case R.id.junk_btn:
                Intent junkIntent = new Intent(getContext(), ActivityJunkCleaner.class);
                junkIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(junkIntent);
                break;
            case R.id.app_manager_btn:
                Intent appManagerIntent = new Intent(getContext(), ActivityAppManagement.class);
                // The app manager gets its own origin value and a func_type selecting installed
                // apps.
                appManagerIntent.putExtra("Extra_Open_From", "M_PM");
                appManagerIntent.putExtra("func_type", "installed");
                startActivity(appManagerIntent);
                break;
            case R.id.big_file_btn:
                Intent bigFileIntent = new Intent(getContext(), ActivityBigFile.class);
                bigFileIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(bigFileIntent);
                break;
            case R.id.sensitive_permission_btn:
                Intent permIntent = new Intent(getContext(), ActivitySensitivePermissions.class);
                permIntent.putExtra("Extra_Open_From", "Open_From_Main");
                startActivity(permIntent);
                break;
            case R.id.notification_btn:
                // The dot is hidden at once, before any activity opens.
                binding.notificationRedDot.setVisibility(View.GONE);

                if (!notificationInitialized) {
                    notificationInitialized = true;
                    // Persists the entered mark that updateNotificationButton checks, so the dot
                    // stays hidden on later resumes.
                    SettingsStore.setNotificationRedDotEntered();
                }

                final boolean hasNotificationSettings = NotificationUtils.hasNotificationListenerSettings(getContext());
                // Without listener settings on the device, the click only clears the dot and opens
                // nothing.
                if (hasNotificationSettings) {
                    final boolean isNotificationListenerEnabled = NotificationUtils.isNotificationListenerEnabledFor(getContext());
                    if (isNotificationListenerEnabled) {
                        Intent notificationIntent = new Intent(getContext(), ActivityNotificationCleaner.class);
                        notificationIntent.putExtra("Extra_Open_From", "Open_From_Main");
                        // CLEAR_TOP reuses an existing cleaner instance in the task instead of
                        // stacking a new one.
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(notificationIntent);
                    }
                    else{
                        Intent usageIntent = new Intent(getContext(), ActivityNotificationUsage.class);
                        usageIntent.putExtra("enter_tag", "main");
                        usageIntent.putExtra("Extra_Open_From", "Open_From_Main");
                        startActivity(usageIntent);
                    }
                }
                break;
        }
    }
}

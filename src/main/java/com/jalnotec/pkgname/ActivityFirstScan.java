/*
 * A first-launch screen that plays an animation, then hands over to the first scan result.
 * onCreate starts loading an interstitial and waits for the Lottie animation to end. When it ends,
 * animateOut shrinks the animation and fades the description over 250 ms. When the shrink ends,
 * the interstitial "IAD_FFS" is shown, and its close callback opens ActivityFirstScanResult and
 * finishes this screen.
 */
package com.jalnotec.pkgname;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;

import app.anim.AnimatorEndListener;

import app.ui.binding.ActivityFirstScanBinding;

import ads.manager.InterstitialManager;

public class ActivityFirstScan extends ActivityBase {
    public ActivityFirstScanBinding binding;

    public static void openResultFromAd(ActivityFirstScan activity) {
        activity.openResultScreen();
    }

    /**
     * The two animations run side by side; only the shrink has a listener, so the fade does not
     * trigger anything.
     */
    public final void animateOut() {
        binding.firstLaunchLottieAnimationView.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(250)
                .setListener(new AnimatorEndListener() {

                    private void onAdClosed() {
                        openResultFromAd(ActivityFirstScan.this);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The result screen opens only through this close callback passed to the
                        // interstitial manager.
                        InterstitialManager.getInstance().show(ActivityFirstScan.this, "IAD_FFS", this::onAdClosed);
                    }
                })
                .start();
        binding.firstLaunchDes.animate()
                .alpha(0f)
                .setDuration(250)
                .start();
    }

    public static void startExitAnimation(ActivityFirstScan activity) {
        activity.animateOut();
    }

    public final void openResultScreen() {
        startActivity(new Intent(this, ActivityFirstScanResult.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFirstScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Loading starts at creation so an ad can be ready by the time the animation sequence
        // ends.
        InterstitialManager.getInstance().loadAd(this);
        binding.firstLaunchLottieAnimationView.addAnimatorListener(
                new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ActivityFirstScan.startExitAnimation(ActivityFirstScan.this);
                    }
                }
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * Left empty so back presses cannot interrupt the animation and ad sequence.
     */
    @Override
    public void onBackPressed() {
    }

}

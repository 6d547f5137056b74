/*
 * Shows a full-screen promotion for another app: one button opens that app's store listing and
 * logs a click, and any button click closes the screen. The window is drawn edge to edge in
 * immersive mode, and back presses and touches outside the buttons are consumed so the buttons are
 * the way to leave.
 */
package com.jalnotec.pkgname;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import analytics.EventTracker;

import app.stats.ViewUtils;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

public class ActivitySelfRecommend extends Activity implements View.OnClickListener {

    /**
     * Joined by getTargetPackage each time it is called, so changing either field changes the
     * promoted package.
     */
    public static String packagePrefix = "com.example.phone.clean.";
    public static String packageSuffix = "booster.cleaner.master";

    public View sponsoredLabel;
    public View positiveButton;
    public View negativeButton;

    public static String getTargetPackage() {
        return packagePrefix + packageSuffix;
    }

    public void initViews() {
        positiveButton = findViewById(R.id.update_positive);
        negativeButton = findViewById(R.id.update_negative);
        sponsoredLabel = findViewById(R.id.ad_sponsored);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);

        // The dismiss button and the sponsored label are made visible on every launch.
        negativeButton.setVisibility(View.VISIBLE);
        sponsoredLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only the positive button opens the store; the negative button falls through to finish.
        if (view.getId() == positiveButton.getId()) {
            ViewUtils.openAppInStore(getTargetPackage(), "SELF_RECO_FULL");
            EventTracker.getInstance().logEvent(this, "SELF_RECO_FULL_CLK");
        }

        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Draws behind a transparent status bar and hides the navigation bar in sticky immersive
        // mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.update_full_screen);
        initViews();
        EventTracker.getInstance().logEvent(this, "SELF_RECO_FULL");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key code 4 is the back key, which returns true here and is thus consumed; other keys
        // return false and are not handled.
        return keyCode == 4;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Consumes every touch that no child view handles.
        return true;
    }
}

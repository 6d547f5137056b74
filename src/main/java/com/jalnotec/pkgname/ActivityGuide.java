/*
 * A short overlay that shows a title from the intent and closes itself after a delay or on the
 * first touch. onCreate sets the touch listener and shows the "title" extra. It then schedules
 * finish on a main-thread handler after the "duration" extra, and finally logs the Extra_Open_From
 * value as an event if it is present.
 */
package com.jalnotec.pkgname;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import analytics.EventTracker;

import app.ui.binding.ActivityGuideBinding;

import ads.manager.AdLogger;

public class ActivityGuide extends ActivityBase implements View.OnTouchListener {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void reportOpenFrom() {
        final Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        final String openFrom = intent.getStringExtra("Extra_Open_From");
        if (!TextUtils.isEmpty(openFrom)) {
            EventTracker.getInstance().logEventForApp(openFrom);
        }
    }

    public final void finishAfterDelay(Long delay) {
        // The delayed finish is posted on the handler that onTouch clears.
        handler.postDelayed(this::finish, delay);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityGuideBinding binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.container.setOnTouchListener(this);
        final Intent intent = getIntent();
        final String title = intent.getStringExtra("title");
        // Defaults to 2000 ms when the intent has no "duration" extra.
        final Long duration = intent.getLongExtra("duration", 2000);
        binding.guideText.setText(title);
        finishAfterDelay(duration);
        reportOpenFrom();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AdLogger.log(TAG, "onTouch() called with: v = [" + v + "], event = [" + event + "]");
        // Removes every pending post, so the delayed finish does not run again after this finish.
        // Returning false leaves the touch unconsumed.
        handler.removeCallbacksAndMessages(null);
        finish();
        return false;
    }
}

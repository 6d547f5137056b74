package com.jalnotec.pkgname.update;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import analytics.EventTracker;
import app.config.UpdateConfig;
import app.update.prompt.UpdateDialogHelper;

/**
 * Base class for update prompts. Subclasses supply the layout, fill the views and name the event
 * type. Every layout must contain update_positive, update_negative and update_pop_whole.
 */
public abstract class UpdateDialog extends Activity implements View.OnClickListener {

    public View positiveButton;
    public View negativeButton;
    public View wholeView;
    public boolean wholeClickable;
    public String sourceTag;

    public abstract int getLayoutId();

    public abstract void populateViews();

    public abstract String getDialogType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values must be read before initViews, because initViews reads wholeClickable and
        // onClick uses sourceTag.
        sourceTag = UpdateConfig.init(this).getPopLink();
        wholeClickable = UpdateConfig.init(this).isPopFullScreenClicked();
        initViews();
        EventTracker.getInstance().logEvent(this, getDialogType());
        // This runs on every creation, after the views are built.
        UpdateDialogHelper.markActionTime();
    }

    public void initViews() {
        setContentView(getLayoutId());
        positiveButton = findViewById(R.id.update_positive);
        negativeButton = findViewById(R.id.update_negative);
        wholeView = findViewById(R.id.update_pop_whole);
        // The whole-area view is always looked up but only listens for clicks when configured.
        // onClick still reads its id in every case.
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        if (wholeClickable) {
            wholeView.setOnClickListener(this);
        }
        populateViews();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The first close click may be treated as an update click
        boolean isFirstClose = vId == negativeButton.getId() && UpdateConfig.init(this).isPopFirstCloseClicked() && !UpdateConfig.init(this).isPopFirstCloseMarked();
        if (isFirstClose || vId == positiveButton.getId() || vId == wholeView.getId()) {
            if (isFirstClose) {
                UpdateDialogHelper.pos = "close";
            } else if (vId == positiveButton.getId()) {
                UpdateDialogHelper.pos = "ok";
            } else if (vId == wholeView.getId()) {
                UpdateDialogHelper.pos = "full";
            }
            UpdateDialogHelper.handleClick(this, sourceTag, getDialogType());
        }
        // Any click sets the marker, so later close clicks only dismiss the prompt.
        if (!UpdateConfig.init(this).isPopFirstCloseMarked()) {
            UpdateConfig.init(this).markPopFirstCloseMarked();
        }
        // Every click path records the close time and closes the prompt.
        UpdateDialogHelper.saveCloseTime(this);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes touches that no view handles, so they have no further effect.
        return true;
    }

    // Swallow the back key so the dialog cannot be dismissed with it
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == 4;
    }
}

/*
 * A feedback form that posts a contact value and a message to a server. onCreate inflates the
 * layout, and setupViews wires the title, back arrow and submit button. reportEntrySource then
 * logs one analytics event chosen from the Extra_Open_From extra. submitFeedback checks
 * connectivity and both fields, shows a spinning loader and sends device info plus the two fields
 * with HttpClient.request. The response callback moves to the UI thread, where it hides the
 * loader, thanks the user and closes the page.
 */
package com.jalnotec.pkgname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import cherry.core.BaseApp;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import validate.InputValidator;

import org.json.JSONObject;

import analytics.DeviceInfo;
import analytics.EventTracker;
import analytics.ServerUrls;

import app.ui.binding.ActivityFeedbackBinding;

import network.HttpClient;
import network.NetworkStatusChecker;

public class ActivityFeedback extends ActivityBase {

    public ActivityFeedbackBinding binding;
    /**
     * Built from the application context because field initializers run before the activity has
     * its own context attached.
     */
    public Animation rotateAnimation = AnimationUtils.loadAnimation(BaseApp.getAppContext(), R.anim.rotating_anim);
    public String className = getClass().getName();

    /**
     * Static entry point used by the submit button's click listener.
     */
    public static void requestSubmit(ActivityFeedback feedback) {
        feedback.submitFeedback();
    }

    private void onBackClicked(View v) {
        this.onBackPressed();
    }

    public final void reportEntrySource() {
        Intent intent = getIntent();
        if (intent != null) {
            final String source = intent.getStringExtra("Extra_Open_From");
            // Only the three known sources log an event; any other value logs nothing.
            if (!TextUtils.isEmpty(source)) {
                switch (source) {
                    case "Open_From_Main":
                        EventTracker.getInstance().logEventForApp("NV_FB");
                        break;
                    case "Open_From_Result":
                        EventTracker.getInstance().logEventForApp("R_FB");
                        break;
                    case "Open_From_Pop":
                        EventTracker.getInstance().logEventForApp("P_FB");
                        break;
                }
            }
            // The extra is removed after reading, even when it matched nothing, so a later call on
            // this intent logs nothing.
            intent.removeExtra("Extra_Open_From");
        }
    }

    public final void submitFeedback() {
        if (!NetworkStatusChecker.isConnected(this)) {
            Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        String contactText = binding.feedbackContactEdit.getText().toString().trim();
        String messageText = binding.feedbackContentEdit.getText().toString().trim();
        // The contact must be non-empty and pass InputValidator before the message is checked.
        // Each failure shows its own toast and sends no request.
        if (!TextUtils.isEmpty(contactText) && InputValidator.isValid(contactText)) {
            if (!TextUtils.isEmpty(messageText)) {
                showLoading();
                try {
                    // Contact and message are added to the device info JSON as "contact" and
                    // "detail". If building or sending throws, the loader is hidden and nothing
                    // else is shown.
                    JSONObject params = DeviceInfo.getDeviceInfo(this);
                    params.put("contact", contactText);
                    params.put("detail", messageText);
                    HttpClient.request(ServerUrls.FB_URL, params, response -> onSubmitResult(this, response));
                } catch (Exception e) {
                    hideLoading();
                }
            } else {
                Toast.makeText(this, R.string.feedback_invalid_description, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, R.string.feedback_invalid_contact, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The response text is not read; any callback leads to the thanks path.
     */
    private void onSubmitResult(Context context, String result) {
        // Views and toasts must be touched on the main thread, so the follow-up work is posted
        // there.
        runOnUiThread(() -> onSubmitSuccess(context));
    }

    private void onSubmitSuccess(Context context) {
        try {
            hideLoading();
            Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
            // Exceptions from hiding the loader, showing the toast or closing the page are all
            // swallowed.
            closePage();
        } catch (Exception ignored) {
        }
    }

    public final void setupViews() {
        binding.commonTitle.text.setText(R.string.Feedback);
        binding.commonTitle.back.setOnClickListener(this::onBackClicked);
        binding.feedbackContactEdit.requestFocus();
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityFeedback.requestSubmit(ActivityFeedback.this);
            }
        });
    }

    public final void hideLoading() {
        binding.loading.clearAnimation();
        binding.loading.setVisibility(View.GONE);
    }

    public final void showLoading() {
        binding.loading.setVisibility(View.VISIBLE);
        binding.loading.startAnimation(rotateAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        reportEntrySource();
    }

    @Override
    public void onBackPressed() {
        // Stops and hides the loader before leaving.
        hideLoading();
        rotateAnimation = null;
        super.onBackPressed();
    }
}

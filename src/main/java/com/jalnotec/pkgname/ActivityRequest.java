/*
 * Privacy request form: the user enters a contact and details and submits them to
 * ServerUrls.FB_URL. submit checks connectivity and validates the contact. It then records the
 * request in SettingsStore, applies ad consent, shows a spinning loader, and posts device info
 * plus the form as JSON through HttpClient. The response callback moves to the UI thread to hide
 * the loader and thank the user. trackOpenFrom logs where the screen was opened from and removes
 * that extra afterwards.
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

import ads.manager.AdSdkInitializer;
import analytics.DeviceInfo;
import analytics.EventTracker;
import analytics.ServerUrls;
import validate.InputValidator;
import network.HttpClient;
import network.NetworkStatusChecker;
import app.prefs.SettingsStore;
import app.ui.binding.RequestBinding;

import org.json.JSONObject;

public class ActivityRequest extends ActivityBase {
    public RequestBinding binding;
    /**
     * Loaded in the constructor from the application context, because the activity's own context
     * is not attached yet; onBackPressed sets it to null.
     */
    public Animation rotateAnimation;

    public ActivityRequest() {
        this.rotateAnimation = AnimationUtils.loadAnimation(BaseApp.getAppContext(), R.anim.rotating_anim);
    }

    /**
     * Any exception while hiding the loader or showing the toast is caught and ignored.
     */
    private void onSubmitSuccess(Context context) {
        try {
            this.hideLoading();
            Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

    }

    /**
     * The response body is not read, so any reply is treated as success. runOnUiThread runs the
     * step at once when already on the UI thread, and otherwise queues it there.
     */
    private void onSubmitResponse(Context context, String response) {
        this.runOnUiThread(() -> this.onSubmitSuccess(context));
    }

    private void onBackClick(View view) {
        this.onBackPressed();
    }

    public final void trackOpenFrom() {
        Intent intent = this.getIntent();
        if (intent != null) {
            String openFrom = intent.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(openFrom)) {
                if (openFrom.equals("Open_From_Result")) {
                    EventTracker.getInstance().logEventForApp("R_FB");
                } else if (openFrom.equals("Open_From_Main")) {
                    EventTracker.getInstance().logEventForApp("NV_FB");
                } else if (openFrom.equals("Open_From_Pop")) {
                    EventTracker.getInstance().logEventForApp("P_FB");
                }
            }

            // The extra is removed, so a later call on the same intent logs nothing.
            intent.removeExtra("Extra_Open_From");
        }
    }

    /**
     * Without a network, only a toast is shown. The contact must be non-empty after trimming and
     * pass InputValidator, while detail may be empty. The stored request flag and consent are
     * applied before the upload, even if building the JSON then fails.
     */
    public final void submit() {
        if (!NetworkStatusChecker.isConnected(this)) {
            Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
        } else {
            String contact = this.binding.contactEdit.getText().toString().trim();
            String detail = this.binding.contentEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(contact) && InputValidator.isValid(contact)) {
                this.prepareNetwork(this);
                this.showLoading();

                try {
                    JSONObject request = DeviceInfo.getDeviceInfo(this);
                    request.put("contact", contact);
                    request.put("detail", detail);
                    request.put("lmt", true);
                    HttpClient.request(ServerUrls.FB_URL, request, response -> {
                        this.onSubmitResponse(this, response);
                    });
                } catch (Exception e) {
                    // If building or sending the request throws, only the loader is hidden; the
                    // thank-you toast comes only from the response callback.
                    this.hideLoading();
                }
            } else {
                Toast.makeText(this, R.string.feedback_invalid_contact, Toast.LENGTH_LONG).show();
            }
        }

    }

    public final void initViews() {
        this.binding.commonTitle.text.setText(R.string.PrivacyRequest);
        this.binding.commonTitle.back.setOnClickListener((view) -> this.onBackClick(view));
        this.binding.contactEdit.requestFocus();
        this.binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityRequest.this.submit();
            }
        });
    }

    /**
     * Records that a privacy request was made and applies consent to all ad SDKs; submit calls it
     * only after the contact passes validation.
     */
    public final void prepareNetwork(Context context) {
        SettingsStore.setPrivacyRequested(context);
        AdSdkInitializer.applyAllConsent(context);
    }

    public final void showLoading() {
        this.binding.loading.setVisibility(View.VISIBLE);
        this.binding.loading.startAnimation(this.rotateAnimation);
    }

    public final void hideLoading() {
        this.binding.loading.clearAnimation();
        this.binding.loading.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Stops the spinner before leaving; after this, rotateAnimation is null.
        this.hideLoading();
        this.rotateAnimation = null;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = RequestBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        this.initViews();
        this.trackOpenFrom();
    }
}

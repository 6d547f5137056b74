/*
 * Shows the privacy policy page in a WebView with a progress bar. onCreate inflates the binding,
 * then initViews sets the title, starts the progress bar and configures the WebView. loadPolicyUrl
 * then loads the URL taken from string resources. A WebChromeClient passes load progress to the
 * bar and finishes the bar at 100.
 */
package com.jalnotec.pkgname;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.ui.binding.PrivacyPolicyBinding;

public class ActivityPrivacyPolicy extends ActivityBase {
    public PrivacyPolicyBinding binding;

    private void onBackClick(View view) {
        this.onBackPressed();
    }

    /**
     * With an empty URL resource nothing is loaded, and the progress bar keeps the state
     * startProgress gave it.
     */
    public final void loadPolicyUrl() {
        String url = this.getString(R.string.privacy_url);
        if (!TextUtils.isEmpty(url)) {
            this.binding.webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress runs from 0 to 100: a value of 40 sets the bar to 40, while 100
                    // calls finishProgress instead of setting a value.
                    if (newProgress == 100) {
                        ActivityPrivacyPolicy.this.binding.progress.finishProgress();
                    } else {
                        ActivityPrivacyPolicy.this.binding.progress.setProgress(newProgress);
                    }

                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            });
            this.binding.webView.loadUrl(url);
        }
    }

    public final void initViews() {
        this.binding.commonTitle.text.setText(this.getString(R.string.PrivacyPolicy));
        this.binding.commonTitle.back.setOnClickListener(this::onBackClick);
        this.binding.progress.startProgress();
        // These settings must be in place before loadUrl, which is why onCreate runs initViews
        // before loadPolicyUrl.
        WebSettings settings = this.binding.webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        // Mixed-content mode is applied only above API level 21.
        if(Build.VERSION.SDK_INT > 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = PrivacyPolicyBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        this.initViews();
        this.loadPolicyUrl();
    }
}

package com.jalnotec.pkgname.update;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.config.UpdateConfig;

/**
 * Prompt with title, subtitle, text and a single call-to-action button, but no image.
 */
public class AppStyleWithoutImageUpdateDialog extends UpdateDialog {

    public String title = "";
    public String subTitle = "";
    public String message = "";
    public String buttonText = "";

    @Override
    public void populateViews() {
        title = UpdateConfig.init(this).getPopTitle();
        subTitle = UpdateConfig.init(this).getPopSubtitle();
        message = UpdateConfig.init(this).getPopDesc();
        buttonText = UpdateConfig.init(this).getPopCtaBtn();

        View tvTitle = findViewById(R.id.update_title);
        View tvSubTitle = findViewById(R.id.update_sub_title);
        View tvMessage = findViewById(R.id.update_message);

        ((TextView) tvTitle).setText(title);
        ((TextView) tvSubTitle).setText(subTitle);
        ((TextView) tvMessage).setText(message);
        ((Button) positiveButton).setText(buttonText);

        // Close button appears only after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(this::showNegativeButton, 3000);
    }

    private void showNegativeButton() {
        negativeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_dialog_app_style_without_image;
    }

    @Override
    public String getDialogType() {
        return "UP_NO_IMG";
    }
}

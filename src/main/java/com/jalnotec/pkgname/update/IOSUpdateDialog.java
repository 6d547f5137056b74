package com.jalnotec.pkgname.update;

import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.config.UpdateConfig;

/**
 * Prompt laid out in an iOS-like style, with OK and No labels taken from UpdateConfig.
 */
public class IOSUpdateDialog extends UpdateDialog {

    public String title = "";
    public String message = "";
    public String positiveText = "";
    public String negativeText = "";

    @Override
    public int getLayoutId() {
        return R.layout.update_dialog_ios_style;
    }

    @Override
    public String getDialogType() {
        return "UP_IOS";
    }

    @Override
    public void populateViews() {
        title = UpdateConfig.init(this).getPopTitle();
        message = UpdateConfig.init(this).getPopDesc();
        positiveText = UpdateConfig.init(this).getPopOkBtn();
        negativeText = UpdateConfig.init(this).getPopNoBtn();

        View tvTitle = findViewById(R.id.update_title);
        View tvMessage = findViewById(R.id.update_message);

        ((TextView) tvTitle).setText(title);
        ((TextView) tvMessage).setText(message);
        ((TextView) positiveButton).setText(positiveText);
        ((TextView) negativeButton).setText(negativeText);
    }
}

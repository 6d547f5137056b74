package com.jalnotec.pkgname.update;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.config.UpdateConfig;

/**
 * Prompt with title, subtitle, text and a small image from a configured link.
 */
public class AppStyleWithImageUpdateDialog extends UpdateDialog {

    public String title = "";
    public String subTitle = "";
    public String message = "";
    public String buttonText = "";
    public String imageUrl = "";

    @Override
    public void populateViews() {
        title = UpdateConfig.init(this).getPopTitle();
        subTitle = UpdateConfig.init(this).getPopSubtitle();
        message = UpdateConfig.init(this).getPopDesc();
        buttonText = UpdateConfig.init(this).getPopCtaBtn();
        imageUrl = UpdateConfig.init(this).getPopSmlPicLink();

        View tvTitle = findViewById(R.id.update_title);
        View tvSubTitle = findViewById(R.id.update_sub_title);
        View tvMessage = findViewById(R.id.update_message);
        ImageView ivUpdate = findViewById(R.id.update_small_image);

        ((TextView) tvTitle).setText(title);
        ((TextView) tvSubTitle).setText(subTitle);
        ((TextView) tvMessage).setText(message);
        ((Button) positiveButton).setText(buttonText);

        Glide.with(this)
                .load(Uri.parse(imageUrl))
                .placeholder(R.drawable.update_pop_native_img)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivUpdate);

        // The cast requires the title's parent to be a LinearLayout. Any other parent throws a
        // ClassCastException here.
        if (UpdateConfig.init(this).isPopNativeImgEnd()) {
            ViewGroup.LayoutParams layoutParams = tvTitle.getLayoutParams();
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.RIGHT;
            tvTitle.setLayoutParams(layoutParams);
        }

        // Close button appears only after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> showNegativeButton(), 3000);
    }

    private void showNegativeButton() {
        negativeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_dialog_app_style_with_image;
    }

    @Override
    public String getDialogType() {
        return "UP_IMG";
    }
}

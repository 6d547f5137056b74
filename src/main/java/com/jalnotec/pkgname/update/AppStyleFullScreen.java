package com.jalnotec.pkgname.update;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.config.UpdateConfig;

/**
 * Full-screen update prompt with a large image and a logo loaded from configured links.
 */
public class AppStyleFullScreen extends UpdateDialog {

    public String title = "";
    public String message = "";
    public String buttonText = "";
    public String bigImageUrl = "";
    public String logoUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already inflated the layout and filled the views. Only the window
        // flags, status bar color and system UI bits are changed here.
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_full_screen;
    }

    @Override
    public String getDialogType() {
        return "UP_FULL";
    }

    @Override
    public void populateViews() {
        title = UpdateConfig.init(this).getPopTitle();
        message = UpdateConfig.init(this).getPopDesc();
        buttonText = UpdateConfig.init(this).getPopCtaBtn();
        bigImageUrl = UpdateConfig.init(this).getPopBigPicLink();
        logoUrl = UpdateConfig.init(this).getPopIconLink();

        View tvTitle = findViewById(R.id.update_title);
        View tvMessage = findViewById(R.id.update_message);
        ImageView ivLogo = findViewById(R.id.update_icon);
        ImageView ivBigImage = findViewById(R.id.update_big_image);

        ((TextView) tvTitle).setText(title);
        ((TextView) tvMessage).setText(message);
        ((Button) positiveButton).setText(buttonText);

        Glide.with(this)
                .load(Uri.parse(bigImageUrl))
                .placeholder(R.drawable.update_fullscreen_big_img)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivBigImage);

        Glide.with(this)
                .load(Uri.parse(logoUrl))
                .placeholder(R.drawable.update_fullscreen_logo)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivLogo);

        // Close button appears only after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(() -> showNegativeButton(), 3000);
    }

    private void showNegativeButton() {
        negativeButton.setVisibility(View.VISIBLE);
    }
}

/*
 * Settings menu that opens one sub-screen per item. A single onClick compares the clicked view's
 * id against the back button and the five item ids, and starts the matching activity or finishes
 * this one.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

public class ActivitySetting extends com.jalnotec.pkgname.ActivityBase implements View.OnClickListener {
    public View bellaVoItem;
    public View apkRemoveItem;
    public View uninstallItem;
    public View permissionItem;
    public View securityItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    /**
     * Every item and the back button share this activity as their listener, so a new item needs
     * both a listener here and a branch in onClick.
     */
    public final void initViews() {
        ((TextView) findViewById(R.id.common_text)).setText(R.string.Settings);
        findViewById(R.id.common_back).setOnClickListener(this);

        bellaVoItem = findViewById(R.id.setting_item_bellavo);
        apkRemoveItem = findViewById(R.id.setting_item_apkremove);
        uninstallItem = findViewById(R.id.setting_item_appuninstall);
        permissionItem = findViewById(R.id.setting_item_permission);
        securityItem = findViewById(R.id.setting_item_security);


        bellaVoItem.setOnClickListener(this);
        apkRemoveItem.setOnClickListener(this);
        uninstallItem.setOnClickListener(this);
        permissionItem.setOnClickListener(this);
        securityItem.setOnClickListener(this);  // 设置点击监听器
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the branches does nothing.
        final int id = v.getId();
        if (id == R.id.common_back) {
            finish();
        } else if (id == R.id.setting_item_bellavo) {
            startActivity(new Intent(this, ActivitySettingCoreNotification.class));
        } else if (id == R.id.setting_item_apkremove) {
            startActivity(new Intent(this, ActivitySettingInstallMonitor.class));
        } else if (id == R.id.setting_item_appuninstall) {
            startActivity(new Intent(this, ActivitySettingUninstallMonitor.class));
        } else if (id == R.id.setting_item_permission) {
            startActivity(new Intent(this, ActivitySettingPermission.class));
        } else if (id == R.id.setting_item_security) {  // 处理“Security”选项点击事件
            startActivity(new Intent(this, ActivitySettingSecurity.class));
        }
    }


}

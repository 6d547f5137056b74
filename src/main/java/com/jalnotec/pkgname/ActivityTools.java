/*
 * Hub screen linking to the tool screens; most rows open their activity with an Extra_Open_From
 * tag. onCreate also asks InterstitialManager to load an ad and logs an event through
 * EventTracker. Back, from the system or the header arrow, sets ActivityMainNew.scanStatus and
 * calls closePage. The header's more button opens the core notification settings screen.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import analytics.EventTracker;

import app.util.NotificationUtils;

import ads.manager.BackScene;
import ads.manager.InterstitialManager;

public class ActivityTools extends ActivityBase implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        initViews();
        // The ad load is requested on each onCreate, after the views are set up.
        InterstitialManager.getInstance().loadAd(this);
        EventTracker.getInstance().logEventForApp("T_TS");
    }

    public final void initViews() {
        ((TextView) findViewById(R.id.common_text)).setText(R.string.More);
        // Made visible here and given this screen's click listener just below.
        findViewById(R.id.common_more).setVisibility(View.VISIBLE);
        findViewById(R.id.common_back).setOnClickListener(this);
        findViewById(R.id.common_more).setOnClickListener(this);
        findViewById(R.id.tools_notification_cleaner).setOnClickListener(this);
        findViewById(R.id.tools_big_file).setOnClickListener(this);
        findViewById(R.id.tools_app_manager).setOnClickListener(this);
        findViewById(R.id.tools_apk_files).setOnClickListener(this);
        findViewById(R.id.tools_file_scan).setOnClickListener(this);
        findViewById(R.id.tools_app_scan).setOnClickListener(this);
        findViewById(R.id.tools_wifi_scan).setOnClickListener(this);
        findViewById(R.id.tools_sensitive_permissions).setOnClickListener(this);
        // The Wi-Fi scan row keeps its click listener and its onClick case, but INVISIBLE keeps
        // its space in the layout.
        findViewById(R.id.tools_wifi_scan).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The header back arrow also routes here, so both back paths set scanStatus to BackTool
        // and call closePage.
        ActivityMainNew.scanStatus = BackScene.BackTool;
        closePage();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.common_back) {
            onBackPressed();
        } else if (id != R.id.common_more) {
            switch(id) {
                case R.id.tools_app_manager:
                    // The app manager and APK files rows open the same activity, told apart by
                    // func_type "installed" or "apk_files".
                    intent = new Intent(this, ActivityAppManagement.class);
                    intent.putExtra("Extra_Open_From", "T_PM");
                    intent.putExtra("func_type", "installed");
                    startActivity(intent);
                    return;
                case R.id.tools_apk_files:
                    intent = new Intent(this, ActivityAppManagement.class);
                    intent.putExtra("Extra_Open_From", "T_KM");
                    intent.putExtra("func_type", "apk_files");
                    startActivity(intent);
                    return;
                case R.id.tools_file_scan:
                    intent = new Intent(this, ActivitySecurityFile.class);
                    intent.putExtra("Extra_Open_From", "Open_From_Tools");
                    startActivity(intent);
                    return;
                case R.id.tools_app_scan:
                    intent = new Intent(this, ActivitySecurityApp.class);
                    intent.putExtra("Extra_Open_From", "Open_From_Tools");
                    startActivity(intent);
                    return;
                case R.id.tools_wifi_scan:
                    intent = new Intent(this, ActivitySecurityWifi.class);
                    intent.putExtra("Extra_Open_From", "Open_From_Tools");
                    startActivity(intent);
                    return;
                case R.id.tools_sensitive_permissions:
                    intent = new Intent(this, ActivitySensitivePermissions.class);
                    intent.putExtra("Extra_Open_From", "Open_From_Tools");
                    startActivity(intent);
                    return;
                case R.id.tools_big_file:
                    intent = new Intent(this, ActivityBigFile.class);
                    intent.putExtra("Extra_Open_From", "Open_From_Tools");
                    startActivity(intent);
                    return;
                case R.id.tools_notification_cleaner:
                    // There are three outcomes. With the listener enabled, the cleaner opens. With
                    // listener settings present but not enabled, ActivityNotificationUsage opens
                    // with enter_tag "tools". With no listener settings at all, nothing happens.
                    if (NotificationUtils.hasNotificationListenerSettings(this)) {
                        if (NotificationUtils.isNotificationListenerEnabledFor(this)) {
                            intent = new Intent(this, ActivityNotificationCleaner.class);
                            intent.putExtra("Extra_Open_From", "Open_From_Tools");
                            // With CLEAR_TOP, if the cleaner is already in the task, the
                            // activities above it are cleared rather than another copy being
                            // stacked on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            return;
                        } else {
                            Intent usageIntent = new Intent(this, ActivityNotificationUsage.class);
                            usageIntent.putExtra("enter_tag", "tools");
                            usageIntent.putExtra("Extra_Open_From", "Open_From_Tools");
                            startActivity(usageIntent);
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        } else {
            // The more button opens ActivitySettingCoreNotification with no extras.
            startActivity(new Intent(this, ActivitySettingCoreNotification.class));
        }
    }
}

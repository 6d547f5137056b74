/*
 * Explains notification-listener access and sends the user to the system listener settings to
 * grant or revoke it. onCreate reads whether access is granted into enabled and words the tips and
 * button to match. Tapping the action button opens the system screen, starts a guide screen, and
 * polls every 200 ms on a scheduled executor. Once the granted state differs from enabled,
 * checkPermissionChange stops polling and finishAndNavigate stores the new state and moves on.
 * Polling is cut off after 100 seconds in any case. trackOpenFrom maps the caller's
 * Extra_Open_From tag to an analytics event.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import ads.manager.BackScene;
import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;
import analytics.EventTracker;
import analytics.PermissionInfo;
import app.types.NotificationType;
import app.notify.NotificationHelper;
import app.prefs.SettingsStore;
import app.stats.ViewUtils;
import app.ui.binding.NotificationUsageBinding;
import app.util.NotificationUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ActivityNotificationUsage extends ActivityBase implements View.OnClickListener {
    /**
     * Access state as read in onCreate; polling compares against this snapshot, and it is not
     * updated when access changes.
     */
    public boolean enabled;
    /**
     * Caller tag forwarded to the cleaner screen; trackOpenFrom replaces the empty default with
     * the intent extra, which may be null.
     */
    public String openFrom = "";
    /**
     * Comes from the enter_tag extra. A value of "setting" routes to ActivitySettingPermission
     * after a change, and "launch" sets the main screen's back scene.
     */
    public String source;

    /**
     * Runs on the executor's threads. Acts once the live state differs from the snapshot, passing
     * the new state (the inverse of enabled) on; shutdownNow then cancels both the poll and the
     * 100-second timeout.
     */
    private void checkPermissionChange(ScheduledExecutorService service) {
        if (this.enabled != NotificationUtils.isNotificationListenerEnabledFor(this)) {
            // Request code 2000 matches the startActivityForResult call that opened the system
            // settings screen.
            this.finishActivity(2000);
            this.finishAndNavigate(!this.enabled);
            service.shutdownNow();
        }

    }

    /**
     * Stores the new switch value, then picks the next screen by source: "setting" goes to
     * ActivitySettingPermission, and anything else opens ActivityNotificationCleaner with
     * first_time set and the caller tag forwarded.
     */
    public final void finishAndNavigate(boolean enable) {
        SettingsStore.setBellaVoEnabled(enable);
        ViewUtils.openActivity(this, ActivityNotificationUsage.class);
        this.finish();
        if ("setting".equals(this.source)) {
            ViewUtils.openActivity(this, ActivitySettingPermission.class);
        } else {
            Intent intent = new Intent(this, ActivityNotificationCleaner.class);
            intent.putExtra("first_time", true);
            intent.putExtra("Extra_Open_From", this.openFrom);
            this.startActivity(intent);
        }
    }

    public final void trackOpenFrom() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.openFrom = intent.getStringExtra("Extra_Open_From");
            // Null or empty tags log nothing; unknown tags fall to the default case and also log
            // nothing.
            if (!TextUtils.isEmpty(this.openFrom)) {
                String eventName;
                switch (this.openFrom) {
                    case "Open_From_Launch":
                        eventName = "L_NU";
                        break;
                    case "Open_From_Result":
                        eventName = "R_NU";
                        break;
                    case "Open_From_Notification":
                        eventName = "N_NU";
                        break;
                    case "Open_From_Exit":
                        eventName = "E_NU";
                        break;
                    case "Open_From_Main":
                        eventName = "NV_NU";
                        break;
                    case "Open_From_Tools":
                        eventName = "T_NU";
                        break;
                    case "Open_From_Setting":
                        eventName = "SET_NU";
                        break;
                    default:
                        eventName = null;
                        break;
                }
                if (eventName != null) {
                    EventTracker.getInstance().logEvent(this, eventName);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        this.closePage();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (R.id.common_back == view.getId()) {
            // Only when entered with the launch tag is the main screen told that the user backed
            // out of this page.
            if ("launch".equals(this.source)) {
                ActivityMainNew.scanStatus = BackScene.BackNotificationUsage;
            }

            this.closePage();
        }

        if (R.id.notification_usage_action_button == view.getId()) {
            // Turns the stored switch on in advance when access is not yet granted; when access is
            // already granted, the stored value is left for finishAndNavigate to update.
            if (!this.enabled) {
                SettingsStore.setBellaVoEnabled(true);
            }

            LifeCycleManager.markSkipStart();
            PermissionInfo.clear();
            Intent settingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            this.startActivityForResult(settingsIntent, 2000);
            // Poll for the listener permission change while the system settings screen is open
            ScheduledExecutorService service = Executors.newScheduledThreadPool(2);
            // The first check runs after 200 ms, then every 200 ms; the pool has two threads, so
            // the timeout task can run alongside.
            service.scheduleAtFixedRate(() -> {
                this.checkPermissionChange(service);
            }, 200L, 200L, TimeUnit.MILLISECONDS);
            // Limits polling to 100 seconds if the user never changes the setting.
            service.schedule(() -> {
                service.shutdownNow();
            }, 100L, TimeUnit.SECONDS);
            Intent guideIntent = new Intent(this, ActivityGuide.class);
            guideIntent.putExtra("title", this.getString(R.string.guide_popup_guide, this.getString(R.string.app_name)));
            // The guide is shown for 10000 ms, that is 10 seconds.
            guideIntent.putExtra("duration", 10000L);
            guideIntent.putExtra("Extra_Open_From", "U_N");
            this.startActivity(guideIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationUsageBinding binding = NotificationUsageBinding.inflate(this.getLayoutInflater());
        this.setContentView(binding.getRoot());
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.NotificationCleaner);
        binding.commonTitle.text.setText(R.string.NotificationCleaner);
        binding.commonTitle.back.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
        Intent intent = this.getIntent();
        this.source = intent.getStringExtra("enter_tag");
        this.enabled = NotificationUtils.isNotificationListenerEnabledFor(this);
        // Tips and button text follow the current state: granted shows the turn-off tip and
        // Disable, otherwise the turn-on tip and Enable.
        binding.tips.setText(this.getString(R.string.NotifUsageTips, this.getText(R.string.app_name), this.getText(this.enabled ? R.string.NotifUsageTips_TurnOffSwitch : R.string.NotifUsageTips_TurnOnSwitch)));
        binding.actionButton.setText(this.getString(this.enabled ? R.string.Disable : R.string.Enable));
        SettingsStore.initBellaVoWhiteAsync(this);
        NativeAdManager.getInstance().preload(this);
        InterstitialManager.getInstance().loadAd(this);
        this.trackOpenFrom();
        // A one-shot flag: clearing it here means the red-dot entered mark is stored only on the
        // first visit after the flag was set.
        if (ActivityMainNew.needsRefresh) {
            ActivityMainNew.needsRefresh = false;
            SettingsStore.setNotificationRedDotEntered();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshOnResume();
    }
}

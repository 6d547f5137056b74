/*
 * On-off setting for the core notification, using the same two-view switch as the other setting
 * screens. Each change stores the value in SettingsStore, redraws the switch and starts or stops
 * the core service through CoreServiceScheduler. Switching off asks for confirmation through
 * ConfirmDialog; switching on takes effect at once.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.bellavo.CoreServiceScheduler;

import app.prefs.SettingsStore;

import app.dialog.ConfirmDialog;

public class ActivitySettingCoreNotification extends com.jalnotec.pkgname.ActivityBase implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances; onCreate reloads it from SettingsStore before
     * drawing.
     */
    public static boolean enabled;
    public View switchOnView;
    public View switchOffView;

    /**
     * Static bridge used by the dialog listener to switch the outer instance off.
     */
    public static void setEnabledFromDialog(ActivitySettingCoreNotification instance, boolean enabled) {
        instance.setCoreNotificationEnabled(enabled);
    }

    /**
     * The new value is persisted and shown before the service is started or stopped.
     */
    public final void setCoreNotificationEnabled(boolean _enabled) {
        enabled = _enabled;
        SettingsStore.setNotifEnabled(enabled);
        updateSwitchViews();

        // The service state follows the flag: true starts the core service and false stops it.
        if (enabled) {
            CoreServiceScheduler.getInstance().startCoreService(this);
        } else {
            CoreServiceScheduler.getInstance().stopCoreService(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_core_notification);

        ((TextView) findViewById(R.id.common_text)).setText(R.string.Settings);

        findViewById(R.id.common_back).setOnClickListener(this);
        findViewById(R.id.setting_item_core_notif).setOnClickListener(this);

        switchOnView = findViewById(R.id.setting_notif_switch_on);
        switchOffView = findViewById(R.id.setting_notif_switch_off);

        // Unlike the other settings screens, this read takes no context argument.
        enabled = SettingsStore.isNotifEnabled();
        updateSwitchViews();
    }

    public final void updateSwitchViews() {
        // Exactly one of the two switch views is visible at a time.
        switchOnView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        switchOffView.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if (id == R.id.common_back) {
            finish();
        } else if (id == R.id.setting_item_core_notif) {
            // Turning off needs confirmation; cancelling leaves the setting and the service
            // unchanged.
            if (enabled) {
                new ConfirmDialog(this, new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        setEnabledFromDialog(ActivitySettingCoreNotification.this, false);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).setPositiveText(getString(android.R.string.ok))
                        .setNegativeText(getString(R.string.NotNow))
                        .setMessage(getString(R.string.ClosePermissionDesc))
                        .show();
            } else {
                setCoreNotificationEnabled(true);
            }
        }
    }
}

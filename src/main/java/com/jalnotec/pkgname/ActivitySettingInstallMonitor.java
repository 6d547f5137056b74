/*
 * On-off setting stored through SettingsStore's ApkClean flag, shown as two overlapping switch
 * views. onCreate loads the value into a static field and draws the switch. Each change persists
 * the value and redraws. Switching off asks for confirmation through ConfirmDialog; switching on
 * takes effect at once.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.prefs.SettingsStore;

import app.dialog.ConfirmDialog;

public class ActivitySettingInstallMonitor extends ActivityBase implements View.OnClickListener {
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
    public static void setEnabledFromDialog(ActivitySettingInstallMonitor instance, boolean enabled) {
        instance.setInstallMonitorEnabled(enabled);
    }

    /**
     * Updates the field first, then persists it, then redraws, so the views always show the value
     * just stored.
     */
    public final void setInstallMonitorEnabled(boolean _enabled) {
        enabled = _enabled;
        SettingsStore.setApkCleanEnabled(enabled);
        updateSwitchViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_install_monitor);

        ((TextView) findViewById(R.id.common_text)).setText(R.string.Settings);

        findViewById(R.id.common_back).setOnClickListener(this);
        findViewById(R.id.setting_item_install_monitor).setOnClickListener(this);

        switchOnView = findViewById(R.id.setting_install_monitor_switch_on);
        switchOffView = findViewById(R.id.setting_install_monitor_switch_off);

        // The switch views are found before this, since updateSwitchViews reads them.
        enabled = SettingsStore.isApkCleanEnabled(this);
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
        } else if (id == R.id.setting_item_install_monitor) {
            // Turning off needs confirmation; cancelling the dialog changes nothing.
            if (enabled) {
                new ConfirmDialog(this, new ConfirmDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        setEnabledFromDialog(ActivitySettingInstallMonitor.this, false);
                    }

                    @Override
                    public void onCancel() {
                    }
                }).setPositiveText(getString(android.R.string.ok))
                        .setNegativeText(getString(R.string.NotNow))
                        .setMessage(getString(R.string.ClosePermissionDesc))
                        .show();
            } else {
                setInstallMonitorEnabled(true);
            }
        }
    }
}

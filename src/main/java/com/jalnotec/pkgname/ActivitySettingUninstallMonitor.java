/*
 * Holds one on/off setting, read through SettingsStore.isResidualCleanEnabled, written through
 * setResidualCleanEnabled and shown as a pair of switch views. Turning it on happens on a single
 * tap. Turning it off needs the confirmation dialog's OK.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.dialog.ConfirmDialog;
import app.prefs.SettingsStore;

public class ActivitySettingUninstallMonitor extends ActivityBase implements View.OnClickListener {
    /**
     * Static, and reloaded from SettingsStore in each onCreate, so it matches the stored value
     * whenever the screen opens.
     */
    public static boolean uninstallMonitorEnabled;
    public View switchOnView;
    public View switchOffView;

    public final void updateSwitch() {
        switchOnView.setVisibility(uninstallMonitorEnabled ? View.VISIBLE : View.INVISIBLE);
        switchOffView.setVisibility(uninstallMonitorEnabled ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The single write path updates the flag, persists it and then redraws, keeping the view, the
     * flag and the store in step.
     */
    public final void setUninstallMonitor(boolean enabled) {
        uninstallMonitorEnabled = enabled;
        SettingsStore.setResidualCleanEnabled(enabled);
        updateSwitch();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_uninstall_monitor);
        ((TextView) findViewById(R.id.common_text)).setText(R.string.Settings);
        findViewById(R.id.common_back).setOnClickListener(this);
        findViewById(R.id.setting_item_uninstall_monitor).setOnClickListener(this);
        switchOnView = findViewById(R.id.setting_uninstall_monitor_switch_on);
        switchOffView = findViewById(R.id.setting_uninstall_monitor_switch_off);
        // Read before updateSwitch, which draws from it.
        uninstallMonitorEnabled = SettingsStore.isResidualCleanEnabled();
        updateSwitch();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.common_back) {
            if (id == R.id.setting_item_uninstall_monitor) {
                // When off, the tap turns it on at once. When on, it asks first, and cancel leaves
                // everything unchanged.
                if (uninstallMonitorEnabled) {
                    new ConfirmDialog(this, new ConfirmDialog.Listener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            setUninstallMonitor(false);
                        }
                    }).setPositiveText(getString(android.R.string.ok))
                      .setNegativeText(getString(R.string.NotNow))
                      .setMessage(getString(R.string.ClosePermissionDesc))
                      .show();
                } else {
                    setUninstallMonitor(true);
                }
            }
        } else {
            finish();
        }
    }
}

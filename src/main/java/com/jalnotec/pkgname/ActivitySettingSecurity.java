/*
 * Lets the user toggle real-time protection and automatic updates, both persisted through
 * SettingsStore, and run a manual check and update of the virus library through AVLEngine. Each
 * engine call runs on a new thread and reports twice: once by its return value and once through a
 * callback. Both reports are posted to the UI thread in no fixed order. The checkEnded and
 * updateEnded flags reconcile them, so the loading view stays hidden once the callback has
 * reported, whichever report arrives first.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.engine.AVLCheckUpdate;
import com.cyroza.engine.AVLEngine;
import com.cyroza.engine.AVLUpdateCallback;
import com.cyroza.engine.AVLUpdateCheckCallBack;
import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.dialog.ConfirmDialog;
import app.prefs.SecurityScanStore;
import app.prefs.SettingsStore;

import app.util.StorageUtils;

public class ActivitySettingSecurity extends ActivityBase implements View.OnClickListener {
    /**
     * Static toggle states, loaded from SettingsStore in onCreate and flipped in onClick. The
     * switch images are drawn only from these.
     */
    public static boolean autoUpdateEnabled;
    public static boolean realTimeProtectionEnabled;
    public View autoUpdateItem;
    public ImageView autoSwitchOff;
    public ImageView autoSwitchOn;
    public ImageView realTimeSwitchOff;
    public ImageView realTimeSwitchOn;
    public View realTimeItem;
    public View updateItem;
    public ImageView virusLoadingView;
    /**
     * Set false when an operation starts and true when its callback reaches the UI thread. The
     * return-value handler shows the loading view only while the flag is still false.
     */
    private boolean checkEnded;
    private boolean updateEnded;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting_security);
        // Loaded before initViews, because initViews ends in refreshSwitches, which draws from
        // these flags.
        realTimeProtectionEnabled = SettingsStore.isSecRealtimeProtectionEnabled();
        autoUpdateEnabled = SettingsStore.isSecAutoUpdateEnabled();
        initViews();
    }

    public final void initViews() {
        ((TextView) findViewById(R.id.common_text)).setText(R.string.Permissions);
        findViewById(R.id.common_back).setOnClickListener(this);
        this.virusLoadingView = findViewById(R.id.security_item_virus_loading);
        this.realTimeSwitchOff = findViewById(R.id.security_item_real_time_switch_off);
        this.realTimeSwitchOn = findViewById(R.id.security_item_real_time_switch_on);
        this.autoSwitchOff = findViewById(R.id.security_item_auto_switch_off);
        this.autoSwitchOn = findViewById(R.id.security_item_auto_switch_on);
        this.updateItem = findViewById(R.id.security_item_update);
        this.realTimeItem = findViewById(R.id.security_item_real_time_protection);
        this.autoUpdateItem = findViewById(R.id.security_item_auto_update);
        this.updateItem.setOnClickListener(this);
        this.realTimeItem.setOnClickListener(this);
        this.autoUpdateItem.setOnClickListener(this);
        refreshSwitches();
    }

    public final void refreshSwitches() {
        updateRealTimeSwitch();
        updateAutoSwitch();
    }

    public final void updateRealTimeSwitch() {
        this.realTimeSwitchOn.setVisibility(realTimeProtectionEnabled ? View.VISIBLE : View.INVISIBLE);
        this.realTimeSwitchOff.setVisibility(realTimeProtectionEnabled ? View.INVISIBLE : View.VISIBLE);
    }

    public final void updateAutoSwitch() {
        this.autoSwitchOn.setVisibility(autoUpdateEnabled ? View.VISIBLE : View.INVISIBLE);
        this.autoSwitchOff.setVisibility(autoUpdateEnabled ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back finishes, the update row starts a check, and the two toggle rows flip their flag,
        // save it and redraw. Any other id is ignored.
        if (id != R.id.common_back) {
            if (id != R.id.security_item_update) {
                if (id == R.id.security_item_real_time_protection) {
                    // A toggle is saved at once, with no confirmation in either direction.
                    realTimeProtectionEnabled = !realTimeProtectionEnabled;
                    SettingsStore.setSecRealtimeProtectionEnabled(realTimeProtectionEnabled);
                    refreshSwitches();
                    return;
                } else if (id != R.id.security_item_auto_update) {
                    return;
                } else {
                    autoUpdateEnabled = !autoUpdateEnabled;
                    SettingsStore.setSecAutoUpdateEnabled(autoUpdateEnabled);
                    refreshSwitches();
                    return;
                }
            }
            checkVirusLibUpdate();
            return;
        }
        finish();
    }

    public final void checkVirusLibUpdate() {
        // Reset before the thread starts, so a flag left true by an earlier check cannot stop the
        // loading view from showing for this one.
        this.checkEnded = false;
        AVLUpdateCheckCallBack checkCallBack = new AVLUpdateCheckCallBack() {
            @Override
            public void updateCheckStart() {
            }

            private void deliverCheckResult(AVLCheckUpdate updateInfo) {
                ActivitySettingSecurity.this.onUpdateChecked(updateInfo);
            }

            @Override
            public void updateCheckEnd(final AVLCheckUpdate updateInfo) {
                // Once the activity is finishing the result is dropped, so no toast or dialog
                // appears for a closing screen.
                if (ActivitySettingSecurity.this.isFinishing()) {
                    return;
                }
                ActivitySettingSecurity.this.runOnUiThread(() -> deliverCheckResult(updateInfo));
            }
        };
        // checkUpdate blocks on its own thread; its return value comes back through
        // runCheckUpdate.
        new Thread(() -> runCheckUpdate(checkCallBack)).start();
    }

    private void runCheckUpdate(AVLUpdateCheckCallBack checkCallBack) {
        final int checkUpdate = AVLEngine.checkUpdate(checkCallBack);
        // Posted separately from updateCheckEnd's post, so showCheckResult may run before or after
        // onUpdateChecked.
        runOnUiThread(() -> showCheckResult(checkUpdate));
    }

    private void showCheckResult(int result) {
        // A negative return is treated as failure. Otherwise, unless onUpdateChecked has already
        // run, the loading view shows until onUpdateChecked hides it.
        if (result < 0) {
            Toast.makeText(this, R.string.CheckVirusLibFailed, Toast.LENGTH_SHORT).show();
        } else if (!this.checkEnded) {
            this.virusLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public final void onUpdateChecked(AVLCheckUpdate updateInfo) {
        this.checkEnded = true;
        // Hidden in every outcome, failure included.
        this.virusLoadingView.setVisibility(View.GONE);
        if (updateInfo == null) {
            Toast.makeText(this, R.string.CheckVirusLibFailed, Toast.LENGTH_SHORT).show();
        } else if (updateInfo.engineUpdate == 0 && updateInfo.virusLibUpdate == 0) {
            Toast.makeText(this, R.string.NoNeedUpdate, Toast.LENGTH_SHORT).show();
        } else if (updateInfo.engineUpdate == -1 || updateInfo.virusLibUpdate == -1) {
            Toast.makeText(this, R.string.CheckVirusLibFailed, Toast.LENGTH_SHORT).show();
        } else {
            // The sizes are summed as a long before formatting. For example, 1,048,576 + 2,097,152
            // = 3,145,728, which formatFileSize renders for the message.
            long totalSize = updateInfo.engineSize + updateInfo.virusLibSize;
            new ConfirmDialog(this, new ConfirmDialog.Listener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    try {
                        // Any exception from starting the update is swallowed, so that failure
                        // shows no message.
                        ActivitySettingSecurity.this.performUpdate();
                    } catch (Exception ignored) {
                    }
                }
            }).setTitle(getString(R.string.UpdateNow)).setPositiveText(getString(android.R.string.ok))
                    .setNegativeText(getString(R.string.NotNow))
                    .setMessage(getString(R.string.VirusLibUpdateContent, new Object[]{StorageUtils.formatFileSize(totalSize)}))
                    .show();
        }
    }

    /**
     * Same two-path pattern as the check: a return of 0 or more shows the loading view unless
     * updateEnd was already reported, and updateEnd hides it and reports the result.
     */
    public final void performUpdate() {
        // Reset for this run, just as checkEnded is in checkVirusLibUpdate.
        this.updateEnded = false;
        final AVLUpdateCallback updateCallback = new AVLUpdateCallback() {
            @Override
            public void updateStart() {
                ActivitySettingSecurity.this.runOnUiThread(() -> showUpdateStarted());
            }

            private void showUpdateStarted() {
                Toast.makeText(ActivitySettingSecurity.this, R.string.UpdateVirusLibStared, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void updateProgress(int progress) {
            }

            @Override
            public void updateEnd(final int result) {
                // Recorded on the engine's callback thread for every updateEnd, whatever the
                // result, before the UI is touched.
                SecurityScanStore.recordLastUpdate(ActivitySettingSecurity.this);
                ActivitySettingSecurity.this.runOnUiThread(() -> showUpdateEnd(result));
            }

            private void showUpdateEnd(int result) {
                ActivitySettingSecurity.this.updateEnded = true;
                ActivitySettingSecurity.this.virusLoadingView.setVisibility(View.GONE);
                // A negative result means failure; zero or more counts as success.
                if (result < 0) {
                    Toast.makeText(ActivitySettingSecurity.this, R.string.UpdateVirusLibFailed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ActivitySettingSecurity.this, R.string.UpdateVirusLibSucceed, Toast.LENGTH_SHORT).show();
                }
            }
        };
        new Thread(() -> runUpdate(updateCallback)).start();
    }

    private void runUpdate(AVLUpdateCallback updateCallback) {
        final int update = AVLEngine.update(updateCallback);
        runOnUiThread(() -> showUpdateResult(update));
    }

    private void showUpdateResult(int result) {
        if (result < 0) {
            Toast.makeText(this, R.string.UpdateVirusLibFailed, Toast.LENGTH_SHORT).show();
        } else if (!this.updateEnded) {
            this.virusLoadingView.setVisibility(View.VISIBLE);
        }
    }
}

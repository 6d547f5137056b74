/*
 * Shows a popup about charging optimization. Later closes it, optimize opens ActivityBatterySaver
 * tagged "Open_From_Charge", and the settings link opens the charge-optimize settings; each choice
 * finishes the popup and logs its own event. On creation it cancels a still-pending PowerReceiver
 * task, preloads ads and logs "P_CO".
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.receivers.PowerReceiver;

import analytics.EventTracker;

import app.prefs.SettingsStore;

import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;

public class ActivityChargeOptimizePop extends ActivityBase implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_optimize_popup);
        initViews();
        setClickListeners();

        // Only a task that is neither cancelled nor done is cancelled, with interruption allowed.
        if (PowerReceiver.pendingTask != null
                && !PowerReceiver.pendingTask.isCancelled()
                && !PowerReceiver.pendingTask.isDone()) {
            PowerReceiver.pendingTask.cancel(true);
        }

        NativeAdManager.getInstance().preload(this);
        InterstitialManager.getInstance().loadAd(this);

        EventTracker.getInstance().logEvent(this, "P_CO");
    }

    public final void initViews() {
        laterButton = findViewById(R.id.later);
        optimizeButton = findViewById(R.id.optimize);
        settingButton = findViewById(R.id.charging_optimize_setting);
        detailText = findViewById(R.id.charging_detail);
        // The description text depends on whether charging optimization is already enabled in the
        // settings.
        detailText.setText(getString(SettingsStore.isChargingOptimizationEnabled(this) ? R.string.charging_optimize_des0 : R.string.charging_optimize_des));
    }

    public final void setClickListeners() {
        laterButton.setOnClickListener(this);
        optimizeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch starts its target before finish, so the popup closes after handing over.
        switch (v.getId()) {
            case R.id.later:
                finish();
                EventTracker.getInstance().logEventForApp("P_CO_C");
                break;
            case R.id.optimize:
                Intent intent = new Intent(this, ActivityBatterySaver.class);
                intent.putExtra("Extra_Open_From", "Open_From_Charge");
                startActivity(intent);
                finish();
                EventTracker.getInstance().logEventForApp("P_CO_O");
                break;
            case R.id.charging_optimize_setting:
                startActivity(new Intent(this, ActivitySettingChargeOptimize.class));
                finish();
                EventTracker.getInstance().logEventForApp("P_CO_S");
                break;
            default:
                break;
        }
    }

    public View laterButton;
    public View optimizeButton;
    public View settingButton;
    public TextView detailText;
    public static final String TAG = ActivityChargeOptimizePop.class.getSimpleName();
}

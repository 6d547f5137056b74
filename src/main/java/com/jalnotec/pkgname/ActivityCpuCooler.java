/*
 * Cools the CPU by stopping running apps, using the shared memory-booster layout with the current
 * CPU temperature in the header. onCreate cancels the CPU cooler notification and loads the
 * running apps into entryMap and entryList through RunningAppsFlow. It then either waits for the
 * action button or cools at once when nothing is running. startCooling hands the map and the
 * animation handler to RunningAppsFlow.stop under "cpu_cooler".
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cleaner.CleaningAnimationHandler;
import app.cleaner.RunningAppsFlow;
import app.filescan.model.ResultBucket;
import app.notify.NotificationHelper;
import app.stats.AppStorageInfo;
import app.types.NotificationType;
import app.util.CpuMonitor;

public class ActivityCpuCooler extends ActivityResult {

    public HashMap<Object, ResultBucket> entryMap = new HashMap<>();
    public List<AppStorageInfo> entryList = new ArrayList<>();
    /**
     * Bound to the content view. onBackPressed clears its queue so that no pending animation runs
     * after leaving.
     */
    public CleaningAnimationHandler cleaningHandler = new CleaningAnimationHandler(this, R.id.content);

    @Override
    public void onBackPressed() {
        // Drops the pending icon animations and the result, then leaves.
        cleaningHandler.removeCallbacksAndMessages(null);
        entryMap.clear();
        closePage();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_booster);
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.CPUCooler);

        ((TextView) findViewById(R.id.common_text)).setText(R.string.CpuCool);
        findViewById(R.id.common_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.boost_head_value)).setText(CpuMonitor.getCpuTemperature() + "℃");
        ((TextView) findViewById(R.id.boost_head_text)).setText(R.string.CpuCoolNotifMsg);
        Button actionButton = findViewById(R.id.memory_boost_action_button);
        actionButton.setText(R.string.CoolDownBtn);
        // The button does not stop apps itself. It passes entryMap and startCooling to
        // RunningAppsFlow.onAction.
        actionButton.setOnClickListener(v -> RunningAppsFlow.onAction(this, entryMap, this::startCooling));

        // The running apps load the CPU. With nothing running there is nothing to choose: the
        // cooling runs at once.
        RunningAppsFlow.load(this, entryMap, NotificationType.CPUCooler, entryList, false);
        if (entryList.isEmpty()) {
            startCooling();
        }
    }

    public final void startCooling() {
        RunningAppsFlow.stop(this, entryMap, cleaningHandler, "cpu_cooler", R.color.yolo_blue);
    }

}

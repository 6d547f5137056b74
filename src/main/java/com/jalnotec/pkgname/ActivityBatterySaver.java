package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Build;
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
import app.stats.ViewUtils;

/**
 * Holds a result map keyed by object and a list of app storage entries, both empty when the
 * activity is created.
 */
public class ActivityBatterySaver extends ActivityResult {

    public HashMap<Object, ResultBucket> entryMap = new HashMap<>();
    public List<AppStorageInfo> entryList = new ArrayList<>();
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
        // From N on the running apps come from usage stats: without access the user is sent to
        // grant it, and ActivityUsageAccess opens this screen again once it is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !ViewUtils.hasUsageAccess(this)) {
            Intent intent = new Intent(this, ActivityUsageAccess.class);
            intent.putExtra("enter_tag", "batter_saver");
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_memory_booster);
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.BatterySaver);
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.ChargeOptimize);

        ((TextView) findViewById(R.id.common_text)).setText(R.string.BatterySave);
        findViewById(R.id.common_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.boost_head_text)).setText(R.string.BatterySaveNotifMsg);
        Button actionButton = findViewById(R.id.memory_boost_action_button);
        actionButton.setText(R.string.Save);
        actionButton.setOnClickListener(v -> RunningAppsFlow.onAction(this, entryMap, this::startSaving));

        // The running apps drain the battery. With nothing running there is nothing to choose:
        // the saving runs at once.
        RunningAppsFlow.load(this, entryMap, NotificationType.BatterySaver, entryList, true);
        if (entryList.isEmpty()) {
            startSaving();
        }
    }

    public final void startSaving() {
        RunningAppsFlow.stop(this, entryMap, cleaningHandler, "batter_saver", R.color.yolo_purple);
    }

}

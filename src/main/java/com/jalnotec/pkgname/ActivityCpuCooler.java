package com.jalnotec.pkgname;

import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.transition.Scene;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.manager.InterstitialManager;
import app.clean.ui.MemBoostProcessAdapter;
import app.cleaner.CleaningAnimationHandler;
import app.filescan.model.FileSelection;
import app.filescan.model.ResultBucket;
import app.notify.NotificationHelper;
import app.prefs.LastTimeStore;
import app.process.AppIconProvider;
import app.stats.AppStorageInfo;
import app.types.NotificationType;
import app.util.CpuMonitor;

/**
 * Holds a result map keyed by object and a list of app storage entries, both empty when the
 * activity is created.
 */
public class ActivityCpuCooler extends ActivityResult {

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
        setContentView(R.layout.activity_memory_booster);
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.CPUCooler);

        ((TextView) findViewById(R.id.common_text)).setText(R.string.CpuCool);
        findViewById(R.id.common_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.boost_head_value)).setText(CpuMonitor.getCpuTemperature() + "℃");
        ((TextView) findViewById(R.id.boost_head_text)).setText(R.string.CpuCoolNotifMsg);
        Button actionButton = findViewById(R.id.memory_boost_action_button);
        actionButton.setText(R.string.CoolDownBtn);
        actionButton.setOnClickListener(this::onCoolClicked);

        loadRunningApps();
        // With nothing running there is nothing to choose: the cooling runs at once.
        if (entryList.isEmpty()) {
            startCooling();
        }
    }

    /**
     * The running apps load the CPU: lists them, minus the ignore list, all selected.
     */
    public final void loadRunningApps() {
        List<String> ignoringList = AppIconProvider.getWhitelistedPackages(this);
        ResultBucket bucket = new ResultBucket();
        bucket.selections = new ArrayList<>();
        entryList.clear();
        for (AppStorageInfo app : AppIconProvider.getRunningApps(this)) {
            if (ignoringList.contains(app.packageName)) {
                continue;
            }
            app.isSystemApp = true;
            FileSelection selection = new FileSelection();
            selection.item = app;
            selection.selected = true;
            bucket.selections.add(selection);
            entryList.add(app);
        }
        entryMap.clear();
        entryMap.put(NotificationType.CPUCooler, bucket);

        ListView listView = findViewById(R.id.mem_boost_running_list);
        listView.setAdapter(new MemBoostProcessAdapter(this, entryList, this::onSelectionChanged));
    }

    private void onSelectionChanged(int count) {
        for (ResultBucket bucket : entryMap.values()) {
            for (FileSelection child : bucket.selections) {
                child.selected = child.item.isSystemApp;
            }
        }
    }

    public final List<String> getSelectedPackages() {
        List<String> packages = new ArrayList<>();
        for (ResultBucket bucket : entryMap.values()) {
            for (FileSelection child : bucket.selections) {
                if (child.selected) {
                    packages.add(child.item.packageName);
                }
            }
        }
        return packages;
    }

    private void onCoolClicked(View v) {
        if (getSelectedPackages().size() == 0) {
            Toast.makeText(this, R.string.PleaseSelectApps, Toast.LENGTH_SHORT).show();
        } else {
            startCooling();
        }
    }

    /**
     * Stops the selected apps, plays the boosting scene with one flying icon per app, 300 ms
     * apart, then shows the result.
     */
    public final void startCooling() {
        final List<String> packages = getSelectedPackages();
        findViewById(R.id.boost_head).setVisibility(View.GONE);
        findViewById(R.id.mem_boost_text_check_running_apps).setVisibility(View.GONE);
        findViewById(R.id.mem_boost_running_list).setVisibility(View.GONE);
        Scene scene = Scene.getSceneForLayout((ViewGroup) findViewById(R.id.container),
                R.layout.mem_boost_boosting, this);
        scene.enter();
        View circle = scene.getSceneRoot().findViewById(R.id.mem_boost_anim_cleanning_outer);
        circle.setAlpha(1.0f);
        circle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotating_anim));

        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (int i = 0; i < packages.size(); i++) {
            activityManager.killBackgroundProcesses(packages.get(i));
            Message msg = cleaningHandler.obtainMessage();
            msg.obj = AppIconProvider.loadAppIcon(this, packages.get(i));
            msg.arg1 = i;
            cleaningHandler.sendMessageDelayed(msg, i * 300L);
        }
        cleaningHandler.postDelayed(this::showCoolResult, packages.size() * 300L + 2000L);
    }

    public final void showCoolResult() {
        findViewById(R.id.container).setVisibility(View.GONE);
        int count = getSelectedPackages().size();
        String text = count == 0 ? getString(R.string.AlreadyOptimized) : getString(R.string.apps_optimized, count);
        LastTimeStore.saveCurrentTime(this, "cpu_cooler");
        InterstitialManager.getInstance().loadAd(this);

        showResult(text,
                ContextCompat.getColor(this, R.color.yolo_blue),
                ContextCompat.getColor(this, R.color.result_page_firework_purple));
    }

}

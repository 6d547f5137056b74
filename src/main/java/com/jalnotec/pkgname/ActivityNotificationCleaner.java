/*
 * Shows the shared static list NotificationMonitorService.notifications and removes entries from
 * it. A swipe removes one entry; a tap first opens the entry's content intent or launches its app,
 * then removes it; the action button clears everything. Each single removal saves the list through
 * NotificationCleaner and refreshes the adapter. showCleanResult clears all entries, unregisters
 * the local update receiver, plays the Lottie animation and then opens the result page. While
 * registered, the receiver refreshes the list whenever the
 * "cherry.core.notification.monitor.update" broadcast arrives.
 */
package com.jalnotec.pkgname;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import androidx.core.content.ContextCompat;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.NotificationMonitorService;

import analytics.EventTracker;

import app.ui.binding.ActivityNotificationCleanerBinding;
import app.clean.ui.NotifMessageAdapter;
import app.anim.AnimatorEndListener;
import listener.SwipeCallback;
import app.bellavo.NotificationCleaner;
import app.notify.NotificationInfo;
import app.prefs.LastTimeStore;
import app.prefs.SettingsStore;
import app.stats.ViewUtils;

import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

/**
 * Lists the entries of NotificationMonitorService.notifications and removes them singly or all at
 * once. Removing the last one switches to the result page.
 */
public class ActivityNotificationCleaner extends ActivityResult {
    public final int shortDuration = 150;
    public final int longDuration = 300;

    public NotifMessageAdapter cleanerAdapter;

    public ActivityNotificationCleanerBinding binding;
    public NotificationUpdateReceiver updateReceiver;
    public LocalBroadcastManager localBroadcast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = ActivityNotificationCleaner.class.getSimpleName();
        binding = ActivityNotificationCleanerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.commonTitle.text.setText(R.string.NotificationCleaner);
        binding.commonTitle.back.setOnClickListener(v -> onBackClick(v));

        //设置按钮对应的设置界面
        binding.commonTitle.more.setVisibility(View.VISIBLE);
        binding.commonTitle.more.setOnClickListener(v -> onSettingsClick(v));

        // init list view data binding
        setupList();
        // Only hides the action button; the list's visibility is handled in setupList and by the
        // receiver.
        updateEmptyState();
        prepareExtras();

        // 预加载广告位
        NativeAdManager.getInstance().preload(this);
        InterstitialManager.getInstance().loadAd(this);

        // Opening this screen ends the notification reason for the main red dot: the static flag
        // is cleared now, and the stored mark keeps refreshState from setting it again.
        if (ActivityMainNew.needsRefresh) {
            ActivityMainNew.needsRefresh = false;
            SettingsStore.setNotificationRedDotEntered();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is static and can change from outside while paused, so it is redrawn on every
        // resume.
        if (cleanerAdapter != null) {
            cleanerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Any failure while unregistering is ignored, so destruction always reaches
        // super.onDestroy.
        try {
            if (updateReceiver != null) {
                localBroadcast.unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    public final void setupList() {
        handleOpenFrom();
        // On a first-time open with no notifications, a placeholder entry with slot 0, the current
        // time and this app's package is inserted and saved so the list is not empty. Its key is
        // never set, so removeNotification drops it by position.
        boolean first = getIntent().getBooleanExtra("first_time", false);
        if (first) {
            if (NotificationMonitorService.notifications.size() == 0) {
                NotificationInfo info = new NotificationInfo();
                info.slot = 0;
                info.postTime = System.currentTimeMillis();
                info.packageName = getPackageName();
                NotificationMonitorService.notifications.add(0, info);
                // save
                NotificationCleaner.saveCurrentItems(this);
            }
        }
        localBroadcast = LocalBroadcastManager.getInstance(this);

        List<NotificationInfo> data = NotificationMonitorService.notifications;
        // The list is hidden but still gets its adapter, so the receiver can show it when entries
        // arrive.
        if (data.size() <= 0) {
            binding.notificationList.setVisibility(View.INVISIBLE);
        }
        // The adapter is given the static list itself, and removeNotification and the receiver
        // only call notifyDataSetChanged after it changes.
        cleanerAdapter = new NotifMessageAdapter(
                this, data,
                new SwipeCallback(binding.notificationList, p -> onSwipeRemove(p)),
                (adapterView, view, i, id) -> onItemClick(adapterView, view, i, id)
        );
        binding.notificationList.setAdapter(cleanerAdapter);
        // Registered only once. It is unregistered when cleaning, going back or destroyed.
        if (updateReceiver == null) {
            updateReceiver = new NotificationUpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("cherry.core.notification.monitor.update");
            localBroadcast.registerReceiver(updateReceiver, filter);
        }
        binding.actionButton.setOnClickListener(v -> onCleanClick(v));
    }

    private void onSwipeRemove(int position) {
        // Positions at or past the adapter's count are ignored.
        if (position < cleanerAdapter.getCount()) {
            NotificationInfo item = cleanerAdapter.getItem(position);
            removeNotification(position, item.key);
        }
    }

    private void onItemClick(AdapterView<?> adapter, View view, int i, long id) {
        // A stale index only redraws the list.
        if (i >= cleanerAdapter.getCount()) {
            cleanerAdapter.notifyDataSetChanged();
            return;
        }

        NotificationInfo item = cleanerAdapter.getItem(i);

        // Entries with slot 0, such as the placeholder, do nothing on tap and stay in the list.
        if (item.slot == 0) {
            return;
        }
        NotificationInfo info = NotificationMonitorService.notifications.get(i);
        // If sending or launching throws, the error is ignored and the entry is still removed
        // below.
        try {
            if (info.contentIntent != null) {
                info.contentIntent.send();
            } else {
                ViewUtils.launchApp(this, info.packageName);
            }
        } catch (Exception e) {
        }

        removeNotification(i, item.key);
    }

    private void onCleanClick(View v) {
        Context context = ActivityNotificationCleaner.this;
        showCleanResult(context);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onSettingsClick(View v) {
        ViewUtils.openActivity(this, ActivityNotificationSetting.class);
    }

    public final void updateEmptyState() {
        if (NotificationMonitorService.notifications.size() <= 0) {
            binding.actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Logs one event per known source; other values are ignored, and the extra is left on the
     * intent.
     */
    public final void handleOpenFrom() {
        Intent intent = getIntent();
        if (intent != null) {
            String openFrom = intent.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(openFrom)) {
                switch (openFrom) {
                    case "Open_From_Launch":
                        EventTracker.getInstance().logEvent(this, "L_NC");
                        break;
                    case "Open_From_Notification":
                        EventTracker.getInstance().logEvent(this, "N_NC");
                        break;
                    case "Open_From_Exit":
                        EventTracker.getInstance().logEvent(this, "E_NC");
                        break;
                    case "Open_From_Main":
                        EventTracker.getInstance().logEvent(this, "NV_NC");
                        break;
                    case "Open_From_Tools":
                        EventTracker.getInstance().logEvent(this, "T_NC");
                        break;
                    case "Open_From_Setting":
                        EventTracker.getInstance().logEvent(this, "SET_NC");
                        break;
                    case "Open_From_Result":
                        EventTracker.getInstance().logEvent(this, "R_NC");
                        break;
                }
            }
        }
    }

    // 清除全部通知并展示结果页
    public void showCleanResult(Context context) {
        // updateReceiver is unregistered but not set to null, so onBackPressed and onDestroy
        // unregister it again inside their try blocks.
        NotificationMonitorService.clearAll(context);
        try {
            if (updateReceiver != null) {
                localBroadcast.unregisterReceiver(updateReceiver);
            }
        } catch (Exception e) {
        }
        LastTimeStore.saveCurrentTime(this, "notif_cleaner");
        binding.commonTitle.more.setVisibility(View.GONE);
        binding.actionButton.setVisibility(View.GONE);
        // Detaching the adapter and hiding the list, the button and the empty background leaves
        // the Lottie view on show.
        binding.notificationList.setAdapter(null);
        binding.notificationList.setVisibility(View.GONE);
        binding.nullBg.setVisibility(View.GONE);
        binding.lottieAnimationView.setVisibility(View.VISIBLE);
        // When the animation ends, the content is hidden and the result page is shown with the
        // purple colours.
        binding.lottieAnimationView.addAnimatorListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.content.setVisibility(View.GONE);
                // show result page.
                showResult(getString(R.string.NotifResultDes),
                        ContextCompat.getColor(ActivityNotificationCleaner.this, R.color.yolo_purple),
                        ContextCompat.getColor(ActivityNotificationCleaner.this, R.color.result_page_firework_purple));
            }
        });
        binding.lottieAnimationView.playAnimation();
    }

    public final void prepareExtras() {
    }

    public final void removeNotification(int position, String key) {
        // With a key on API levels above 19, every entry with that key is removed, wherever it
        // sits; without one, the entry at position goes if the position is still in range.
        // Example: the placeholder from setupList has no key, so it is removed by index.
        if (Build.VERSION.SDK_INT > 19 && !TextUtils.isEmpty(key)) {
            List<NotificationInfo> data = NotificationMonitorService.notifications;
            data.removeIf(inf -> key.equals(inf.key));
        } else {
            List<NotificationInfo> data = NotificationMonitorService.notifications;
            if (position < data.size()) {
                data.remove(position);
            }
        }

        // save
        NotificationCleaner.saveCurrentItems(this);
        NotificationCleaner.showCleanBox(this);

        if (cleanerAdapter != null) {
            cleanerAdapter.notifyDataSetChanged();
        }
        // Removing the last entry leads to showCleanResult, which runs clearAll on the already
        // empty list and unregisters the receiver.
        int totalNum = NotificationMonitorService.notifications.size();

        if (totalNum == 0) {
            showCleanResult(this);
        }
    }

    public class NotificationUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any other action that reaches the receiver is ignored.
            if ("cherry.core.notification.monitor.update".equals(action)) {
                if (cleanerAdapter != null) {
                    cleanerAdapter.notifyDataSetChanged();
                    // Unlike updateEmptyState, this shows the list and button again when entries
                    // come back, as well as hiding them when the list is empty.
                    if (NotificationMonitorService.notifications.size() > 0) {
                        binding.notificationList.setVisibility(View.VISIBLE);
                        binding.actionButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.notificationList.setVisibility(View.INVISIBLE);
                        binding.actionButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Unregistered and set to null before closePage; failures are ignored.
            if (updateReceiver != null) {
                localBroadcast.unregisterReceiver(updateReceiver);
                updateReceiver = null;
            }
        } catch (Exception e) {

        }
        closePage();
        super.onBackPressed();
    }
}

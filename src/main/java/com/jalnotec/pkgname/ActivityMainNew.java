/*
 * Runs the main tabbed screen and the checks made each time it comes back to the front. onCreate
 * wires the ViewPager to the TabLayout with custom tab views, keeps the Tools tab's red-dot view,
 * adds a launcher shortcut once, starts the core service when notifications are on, and computes
 * the red-dot flags. Each onResume either opens the rating screen or, when another screen set
 * scanStatus or pendingRefresh, shows the shake overlay followed by an interstitial. It then
 * handles the "Extra_Open_From" extra and clears both static flags, while onNewIntent stores the
 * intent so that resume sees it.
 */
package com.jalnotec.pkgname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.google.android.material.tabs.TabLayout;
import com.jalnotec.pkgname.services.CoreNotificationService;

import app.rating.RateController;
import app.cleaner.ShakeAnimator;
import app.clean.ui.MainPagerAdapter;
import app.bellavo.CoreServiceScheduler;
import app.prefs.NotificationTimeStore;
import app.prefs.SettingsStore;
import app.prefs.UsageTracker;
import app.stats.ViewUtils;
import app.ui.binding.ActivityMainBinding;
import app.update.prompt.UpdateDialogHelper;
import app.util.NotificationUtils;
import analytics.EventTracker;
import analytics.RetentionTracker;
import ads.manager.BackScene;
import ads.manager.InterstitialManager;
import ads.manager.NativeAdManager;

public class ActivityMainNew extends ActivityBase {
    /**
     * Static so other screens can read and clear it: ActivityNotificationCleaner resets it on
     * open, and the next checkLaunchState then shows the dot only if isNewUser still holds.
     */
    public static boolean needsRefresh = false;
    /**
     * Computed only in refreshState, which runs from onCreate, so it keeps its value across later
     * resumes until the activity is created again.
     */
    public static boolean isNewUser = false;
    /**
     * Read by runResumeTasks and reset at the end of every onResume, after checkLaunchState, so
     * one setting triggers the overlay for one return at most, even when the rating screen takes
     * that resume instead.
     */
    public static boolean pendingRefresh;
    public static BackScene scanStatus;
    static {
        pendingRefresh = false;
        scanStatus = BackScene.None;
    }

    public Handler handler;
    public ActivityMainBinding binding;
    /**
     * Found inside the custom view of the tab whose title is R.string.Tools; stays null if no tab
     * has that title, which is why setRedPointVisible checks it.
     */
    public ImageView redPoint;
    public MainPagerAdapter pagerAdapter;
    public TabLayout tabLayout;

    /**
     * Does nothing before onCreate has set tabLayout or when tab 0 does not exist.
     */
    public final void selectHomeTab() {
        TabLayout tabLayout = this.tabLayout;
        if (tabLayout != null) {
            // select home tab
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public void setRedPointVisible(boolean show) {
        if (redPoint != null) {
            redPoint.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Both known sources log an event and jump to tab 0; the toggle source first records the
     * home-entry time and refreshes the core notification. Any other or empty value only gets the
     * extra removed, so a later resume with the same intent does not log twice.
     */
    public final void handleOpenFrom() {
        Intent intent = getIntent();
        if (intent != null) {
            String openFrom = intent.getStringExtra("Extra_Open_From");
            if (!TextUtils.isEmpty(openFrom)) {
                switch (openFrom) {
                    case "Open_From_Launch":
                        EventTracker.getInstance().logEvent(this, "L_MAIN");
                        selectHomeTab();
                        break;
                    case "Open_From_Toggle":
                        EventTracker.getInstance().logEvent(this, "T_MAIN");
                        NotificationTimeStore.recordCoreEnterHomeTime(this);
                        CoreNotificationService.refreshNotification(this);
                        selectHomeTab();
                        break;
                }
            }
            // reset intent state
            intent.removeExtra("Extra_Open_From");
        }
    }

    /**
     * 更新红点状态
     */
    public final void refreshState() {
        boolean notifRead = SettingsStore.isNotificationRedDotEntered();
        boolean isLevelSupport = NotificationUtils.hasNotificationListenerSettings(this);
        boolean isGranted = NotificationUtils.isNotificationListenerEnabledFor(this);
        // Example: listener settings exist, access is not granted and the notification dot was
        // never entered, giving true; granting access or entering that screen once makes it false.
        needsRefresh = isLevelSupport
                && !isGranted
                && !notifRead;

        isNewUser = !SettingsStore.isBigFileRedDotEntered();

        // Either reason alone is enough to show the dot.
        setRedPointVisible(needsRefresh || isNewUser);
    }

    /**
     * 恢复时检查评分页、外部入口与红点
     */
    public final void checkLaunchState() {
        // Starting the rating screen skips the overlay and interstitial for this resume; since
        // onResume then clears the flags, they are not retried on the following return.
        if (!showRateIfNeeded()) {
            runResumeTasks();
        }

        // 处理外部入口事件
        handleOpenFrom();

        // 更新红点
        setRedPointVisible(needsRefresh || isNewUser);

    }

    /**
     * Back from another screen (scanStatus or pendingRefresh set by it), shows the Home overlay and
     * then the "IAD_Main" interstitial; the handler is kept so onPause can cancel the overlay.
     */
    public final void runResumeTasks() {
        if (scanStatus != BackScene.None || pendingRefresh) {
            handler = ShakeAnimator.tryShow(this, ShakeAnimator.AdPlacement.Home, binding.shakeLayout.root,
                    () -> InterstitialManager.getInstance().show(this, "IAD_Main", null));
        }
    }

    /**
     * Needs more than one active day plus all three RateController checks. Returns true only when it
     * actually started ActivityRate.
     */
    public final boolean showRateIfNeeded() {
        // The checks short-circuit left to right, so the RateController calls run only after more
        // than one active day.
        if (UsageTracker.getActiveDays(this) > 1 && !RateController.getInstance().isRated(this)
                && RateController.getInstance().canShowRate(this) && RateController.getInstance().isRateTime(this)) {
            RateController.getInstance().markRateShown(this);

            Intent rateIntent = new Intent(this, ActivityRate.class);
            startActivity(rateIntent);
            return true;
        }
        return false;
    }

    /**
     * 安排相关功能的开关
     */
    public final void initFeatures() {
        // Only starts the service; with notifications off, nothing is stopped here.
        if (SettingsStore.isNotifEnabled()) {
            CoreServiceScheduler.getInstance().startCoreService(this);
        }
    }

    public final void createShortcut(Context context) {
        // The flag is written before the shortcut request, so the request is made only while the
        // flag is unset.
        if (!SettingsStore.isShortcutCreated(context)) {
            SettingsStore.setShortcutCreated(context);
            ViewUtils.addShortcut(context, R.string.app_name, R.mipmap.ic_launcher, "launcher");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        binding.viewPager.setCurrentItem(0);
        // Keeping as many offscreen pages as there are pages keeps every created tab page attached
        // while the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        binding.viewPager.setAdapter(pagerAdapter);
        tabLayout = findViewById(R.id.activity_main_tab);
        tabLayout.setupWithViewPager(binding.viewPager);
        // setupWithViewPager creates one tab per adapter page, so index i lines up with
        // tabTitles[i] and createTabView(i).
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = pagerAdapter.createTabView(i);
            tab.setCustomView(tabView);
            if (pagerAdapter.tabTitles[i] == R.string.Tools) {
                redPoint = tabView.findViewById(R.id.red_point);
            }
        }

        createShortcut(this);

        // 安排功能(受开关影响)
        initFeatures();
        // 状态刷新
        refreshState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it opens the exit screen, or does nothing while the shake
        // overlay is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!ShakeAnimator.isShowing) {
                Intent exitIntent = new Intent(this, ActivityExit.class);
                startActivity(exitIntent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);//must store the new intent, otherwise getIntent() will return the old one
    }

    /**
     * 页面变为不可见
     */
    @Override
    public void onPause() {
        // Drops every pending callback and message on the handler that tryShow returned, then
        // stops and hides the overlay; a later resume starts again from the flags.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        binding.shakeLayout.shakeCircle.clearAnimation();
        binding.shakeLayout.root.setVisibility(View.GONE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here because onPause already hid the overlay; otherwise the back key would keep
        // doing nothing after an overlay was cut off by a pause.
        ShakeAnimator.isShowing = false;
        // 检测激活状态
        checkLaunchState();
        // 更新对话框判定
        UpdateDialogHelper.tryShowDialog(this, true);

        // Cleared only after checkLaunchState has read them.
        pendingRefresh = false;

        scanStatus = BackScene.None;

        // 预加载广告位
        NativeAdManager.getInstance().preload(this);

        // track retention
        RetentionTracker.trackRetention(this);

    }
}

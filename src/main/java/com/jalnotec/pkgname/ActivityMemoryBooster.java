/*
 * Lists running apps, kills the background processes of the selected ones while playing a boost
 * animation, then shows the result page. After the usage-access check, onCreate loads the app list
 * into resultBuckets; startBoosting runs at once for FastBoost, StartUp or an empty selection,
 * otherwise from the action button. startBoosting switches to the boosting scene, whose enter
 * action shows the app count. When the transition ends, a countdown runs while killSelectedApps
 * posts one icon message per app to cleaningHandler, spaced by delay, and the countdown's end
 * fades the container and calls showResult.
 */
package com.jalnotec.pkgname;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.cleaner.CleaningAnimationHandler;
import app.cleaner.RunningAppsFlow;
import app.filescan.model.FileSelection;
import app.filescan.model.ResultBucket;
import app.process.AppIconProvider;
import app.anim.AnimatorEndListener;
import androidx.transition.TransitionListenerAdapter;
import app.prefs.LastTimeStore;
import ads.manager.InterstitialManager;
import app.stats.TaskRunner;
import app.stats.ViewUtils;
import app.notify.NotificationHelper;
import app.types.NotificationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

/**
 * 一键加速逻辑（展示、清理、结果）
 */
public class ActivityMemoryBooster extends ActivityResult implements View.OnClickListener {

    /**
     * 加速类型
     */
    public static enum BoostMode {
        /**
         * Read from the "boost_mode" extra; only Normal waits for a click, FastBoost and StartUp
         * get fixed result texts, and StartUp also skips the last-run save.
         */
        Normal, FastBoost, StartUp
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public Animation boostAnimation, cleaningAnimation;
    /**
     * Passed to RunningAppsFlow.load and read by getSelectedPackages; onBackPressed clears it,
     * after which the selection is empty.
     */
    public HashMap<Object, ResultBucket> resultBuckets = new HashMap<>();
    public Scene boostingScene;
    public BoostMode mode = BoostMode.Normal;
    public View runningAppsView;
    public ImageView animatedIcon;
    public TextView appCountText;
    /**
     * Receives one message per killed app, with its icon in obj and its place in the kill order in
     * arg1.
     */
    public CleaningAnimationHandler cleaningHandler = new CleaningAnimationHandler(this, R.id.content);
    // delay 用于加速器结果计算
    public int delay = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From N on the running apps come from usage stats: without access the user is sent to
        // grant it, and ActivityUsageAccess opens this screen again once it is on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !ViewUtils.hasUsageAccess(this)) {
            Intent intent = new Intent(this, ActivityUsageAccess.class);
            intent.putExtra("enter_tag", "memory_booster");
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_memory_booster);
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.MemoryBoost);
        // Without the extra the mode stays Normal.
        if (getIntent().getSerializableExtra("boost_mode") != null) {
            mode = (BoostMode) getIntent().getSerializableExtra("boost_mode");
        }
        cleaningAnimation = AnimationUtils.loadAnimation(this, R.anim.rotating_anim);

        ((TextView) findViewById(R.id.common_text)).setText(R.string.MemBoost);
        findViewById(R.id.common_back).setOnClickListener(v -> onBackPressed());
        // The title button opens the ignore list.
        ImageView whiteListButton = findViewById(R.id.common_more);
        whiteListButton.setVisibility(View.VISIBLE);
        whiteListButton.setOnClickListener(v -> startActivity(new Intent(this, ActivityWhiteList.class)));
        ((TextView) findViewById(R.id.boost_head_text)).setText(R.string.MemBoostNotifMsg);
        findViewById(R.id.memory_boost_action_button).setOnClickListener(this);

        // getSelectedPackages reads resultBuckets right after this call, so the first selection
        // comes from what load puts there.
        runningAppsView = RunningAppsFlow.load(this, resultBuckets, NotificationType.MemoryBoost,
                new ArrayList<>(), true);
        // Only Normal waits for the user's choice; with nothing running the boost runs at once.
        if (mode != BoostMode.Normal || getSelectedPackages().size() == 0) {
            startBoosting();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /***
     * 显示已杀应用个数
     * @param count
     */
    private void showKilledCount(int count) {
        // Runs as the scene's enter action, so appCountText is set before the countdown in
        // onTransitionEnd writes to it; with zero apps the text is hidden but still updated.
        boostingScene.getSceneRoot().findViewById(R.id.mem_boost_anim_cleanning_outer).animate()
                .alpha(1.0f).setDuration(500);
        boostingScene.getSceneRoot().findViewById(R.id.mem_boost_anim_cleanning_outer).startAnimation(cleaningAnimation);
        appCountText = (TextView) boostingScene.getSceneRoot().findViewById(R.id.mem_boost_app_count3);
        if (count == 0) {
            appCountText.setVisibility(View.GONE);
        } else {
            appCountText.setText(String.valueOf(count));
            appCountText.animate().alpha(1.0f).setDuration(500);
        }
    }

    /**
     * 获取选中的应用程序
     */
    public final List<String> getSelectedPackages() {
        // Rebuilt on every call from the selected flags, so callers see the current choice, in the
        // HashMap's iteration order.
        List<String> memoryPackages = new ArrayList<String>();
        for (ResultBucket bucket : resultBuckets.values()) {
            for (FileSelection child : bucket.selections) {
                if (child.selected) {
                    memoryPackages.add(child.item.packageName);
                }
            }
        }
        return memoryPackages;
    }

    private void sendKillMessage(String pkg, int delayItem) {
        Message msg = cleaningHandler.obtainMessage();
        msg.obj = AppIconProvider.loadAppIcon(this, pkg);
        msg.arg1 = delayItem;
        cleaningHandler.sendMessage(msg);
    }


    /**
     * 清除选中的进程
     */
    public final void killSelectedApps() {
        // Every process is killed right away; only the icon messages are staggered, the i-th at i
        // * delay ms. Example: three apps with delay 300 post at 0, 300 and 600 ms.
        final List<String> memoryPackages = getSelectedPackages();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int delayItem = 0;
        for (final String pkg : memoryPackages) {
            activityManager.killBackgroundProcesses(pkg);
            // 依次延迟发送
            final int finalDelay = delayItem;
            TaskRunner.scheduleDelayed(new Runnable() {
                @Override
                public void run() {
                    sendKillMessage(pkg, finalDelay);

                }
            }, (long) delayItem * delay, TimeUnit.MILLISECONDS);
            delayItem++;
        }
    }


    /**
     * 开始加速动画并清理选中的应用
     */
    public final void startBoosting() {
        // Captured once, so the enter action, the countdown and its duration all use the same
        // count.
        final int count = getSelectedPackages().size();

        if (findViewById(R.id.boost_head) != null) {
            findViewById(R.id.boost_head).setVisibility(View.GONE);
        }
        if (runningAppsView != null) {
            runningAppsView.setVisibility(View.GONE);
        }
        if (findViewById(R.id.mem_boost_text_check_running_apps) != null) {
            findViewById(R.id.mem_boost_text_check_running_apps).setVisibility(View.GONE);
        }
        // The boosting layout replaces the contents of the container view when the scene is
        // entered.
        boostingScene = Scene.getSceneForLayout((ViewGroup) this.findViewById(R.id.container),
                R.layout.mem_boost_boosting, this);

        boostingScene.setEnterAction(new Runnable() {
            @Override
            public void run() {
                showKilledCount(count);
            }
        });

        // ChangeBounds and Fade both last 500 ms; the end listener below fires when the set
        // finishes.
        TransitionSet set = new TransitionSet();
        Transition firstTransition = new ChangeBounds().setDuration(500L);
        Transition secondTransition = new Fade().setDuration(500L);
        set.addTransition(firstTransition);
        set.addTransition(secondTransition);

        set.addListener(new TransitionListenerAdapter() {
            private void updateCount(ValueAnimator animation) {
                appCountText.setText(animation.getAnimatedValue().toString());
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);

                // Counts down from the number of apps to zero, writing each value into
                // appCountText.
                final ValueAnimator a = ValueAnimator.ofInt(count, 0);
                // 每次更新完毕重置delay
                delay = 300;
                // The duration is 300 ms per app, or 4 s with no apps, capped at 12 s by shrinking
                // delay. Example: 50 apps give 15000 ms, so delay becomes 12000 / 50 = 240, and
                // the last icon message goes out at 49 * 240 = 11760 ms, inside the countdown.
                int duration = count > 0 ? count * delay : 4000;
                if (duration > 12000) {
                    delay = 12000 / count;
                    duration = 12000;
                }
                a.setDuration(duration);

                a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        updateCount(valueAnimator);
                    }
                });
                a.addListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Fades the container out over 500 ms before the result page replaces it.
                        findViewById(R.id.container).animate().alpha(0).setDuration(500)
                                .setListener(new AnimatorEndListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        showResult();
                                    }
                                });
                    }
                });
                a.start();
                // Called after delay is settled, so the icon messages use the same spacing as the
                // countdown.
                killSelectedApps();
            }

        });

        TransitionManager.go(boostingScene, set);
    }

    /**
     * 展示加速清理结果页
     */
    public final void showResult() {
        findViewById(R.id.container).setVisibility(View.GONE);

        // Normal mode reports the number of selected apps, or the already-optimized text when none
        // were chosen; FastBoost and StartUp ignore the selection.
        String text = mode == BoostMode.FastBoost ? getString(R.string.AlreadyOptimized)
                : mode == BoostMode.StartUp ? getString(R.string.Optimized) :
                getSelectedPackages().size() == 0 ? getString(R.string.AlreadyOptimized) : getString(R.string.apps_optimized,
                getSelectedPackages().size());
        // StartUp runs leave the stored last boost time unchanged.
        if (mode != BoostMode.StartUp) {
            LastTimeStore.saveCurrentTime(this, "memory_booster");
        }
        // Starts loading an interstitial while the result page is shown.
        InterstitialManager.getInstance().loadAd(this);

        showResult(text,
                ContextCompat.getColor(this, R.color.yolo_yellow),
                ContextCompat.getColor(this, R.color.result_page_firework_yellow));
    }

    @Override
    public void onBackPressed() {
        // Stops running animations and drops the app data before closePage and the default back
        // handling run.
        if (boostAnimation != null && !boostAnimation.hasEnded()) {
            boostAnimation.cancel();
        }
        if (cleaningAnimation != null && !cleaningAnimation.hasEnded()) {
            cleaningAnimation.cancel();
        }
        if (resultBuckets != null) {
            resultBuckets.clear();
        }
        if (animatedIcon != null) {
            animatedIcon.clearAnimation();
            animatedIcon = null;
        }
        closePage();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        if (R.id.memory_boost_action_button == v.getId()) {
            // With nothing selected, the click only shows a toast, so this path never boosts an
            // empty Normal selection.
            if (getSelectedPackages().size() == 0) {
                Toast.makeText(this, R.string.PleaseSelectApps,
                        Toast.LENGTH_SHORT).show();
            } else {
                startBoosting();
            }
        }
    }
}

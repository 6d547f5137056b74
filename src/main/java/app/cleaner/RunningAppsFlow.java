/*
 * Drives the running-app steps shared by three screens, in a fixed order. load fills the caller's
 * app list and bucket map. onAction checks the ticks. stop kills the ticked apps and schedules the
 * animation and result on the caller's handler. All state lives in the caller's map and list: the
 * adapter's callback copies each row's tick from AppStorageInfo.isSystemApp into the bucket, and
 * selectedPackages reads the bucket. So stop must come after load on the same map.
 */
package app.cleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.transition.Scene;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.ActivityResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.manager.InterstitialManager;
import app.clean.ui.MemBoostProcessAdapter;
import app.filescan.model.FileSelection;
import app.filescan.model.ResultBucket;
import app.prefs.LastTimeStore;
import app.process.AppIconProvider;
import app.stats.AppStorageInfo;

/**
 * The running-app steps of the memory booster, CPU cooler and battery saver screens, working on
 * the screen's own bucket map, app list and animation handler: the list of running apps to tick,
 * the select-apps toast, and the stop scene with its flying icons and result.
 */
public final class RunningAppsFlow {

    /**
     * Lists the running apps, minus the ignore list, all selected, into apps and the
     * mem_boost_running_list, and puts their bucket into buckets under type. The adapter keeps its
     * row's selection in isSystemApp; every toggle copies it to the bucket. With showCount the
     * boost_head_value shows how many are ticked.
     */
    public static ListView load(Activity activity, Map<Object, ResultBucket> buckets, Object type,
            List<AppStorageInfo> apps, boolean showCount) {
        // Whitelisted package names; a running app whose name is in this list gets no row and no
        // bucket entry.
        List<String> ignoringList = AppIconProvider.getWhitelistedPackages(activity);
        ResultBucket bucket = new ResultBucket();
        bucket.selections = new ArrayList<>();
        // The caller's list is refilled in place, so the adapter shows the same list object the
        // caller holds.
        apps.clear();
        for (AppStorageInfo app : AppIconProvider.getRunningApps(activity)) {
            if (ignoringList.contains(app.packageName)) {
                continue;
            }
            app.isSystemApp = true;
            FileSelection selection = new FileSelection();
            selection.item = app;
            selection.selected = true;
            bucket.selections.add(selection);
            apps.add(app);
        }
        // Any bucket from an earlier load or another type is dropped, so selectedPackages sees
        // only this run's apps.
        buckets.clear();
        buckets.put(type, bucket);

        TextView countText = activity.findViewById(R.id.boost_head_value);
        ListView listView = activity.findViewById(R.id.mem_boost_running_list);
        listView.setAdapter(new MemBoostProcessAdapter(activity, apps, count -> {
            // The bucket holds the same AppStorageInfo objects as apps, so reading isSystemApp
            // here picks up the toggle the adapter just made.
            for (FileSelection child : bucket.selections) {
                child.selected = child.item.isSystemApp;
            }
            if (showCount) {
                countText.setText(String.valueOf(count));
            }
        }));
        if (showCount) {
            // All rows start ticked, so the first count is the list size: 5 running apps with 1
            // whitelisted show 4.
            countText.setText(String.valueOf(apps.size()));
        }
        return listView;
    }

    /** The ticked packages of all buckets. */
    public static List<String> selectedPackages(Map<Object, ResultBucket> buckets) {
        List<String> packages = new ArrayList<>();
        for (ResultBucket bucket : buckets.values()) {
            for (FileSelection child : bucket.selections) {
                if (child.selected) packages.add(child.item.packageName);
            }
        }
        return packages;
    }

    /** The action button: a toast when no app is ticked, otherwise stop. */
    public static void onAction(Activity activity, Map<Object, ResultBucket> buckets, Runnable stop) {
        if (selectedPackages(buckets).isEmpty()) {
            Toast.makeText(activity, R.string.PleaseSelectApps, Toast.LENGTH_SHORT).show();
        } else {
            stop.run();
        }
    }

    /**
     * Stops the selected apps, plays the boosting scene with one flying icon per app, 300 ms
     * apart, then shows the result in colorId and records the time under timeKey.
     */
    public static void stop(ActivityResult activity, Map<Object, ResultBucket> buckets,
            CleaningAnimationHandler handler, String timeKey, int colorId) {
        // Read once here to kill and animate; the delayed result step reads the buckets again.
        final List<String> packages = selectedPackages(buckets);
        activity.findViewById(R.id.boost_head).setVisibility(View.GONE);
        activity.findViewById(R.id.mem_boost_text_check_running_apps).setVisibility(View.GONE);
        activity.findViewById(R.id.mem_boost_running_list).setVisibility(View.GONE);
        Scene scene = Scene.getSceneForLayout((ViewGroup) activity.findViewById(R.id.container),
                R.layout.mem_boost_boosting, activity);
        scene.enter();
        View circle = scene.getSceneRoot().findViewById(R.id.mem_boost_anim_cleanning_outer);
        circle.setAlpha(1.0f);
        circle.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotating_anim));

        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (int i = 0; i < packages.size(); i++) {
            // The system only stops processes that are in the background, and the call needs the
            // KILL_BACKGROUND_PROCESSES permission.
            activityManager.killBackgroundProcesses(packages.get(i));
            Message msg = handler.obtainMessage();
            msg.obj = AppIconProvider.loadAppIcon(activity, packages.get(i));
            msg.arg1 = i;
            // Icon i is sent at i times 300 ms, so 4 apps go out at 0, 300, 600 and 900 ms.
            handler.sendMessageDelayed(msg, i * 300L);
        }
        // The result comes 2000 ms after the slot past the last icon. With 4 apps that is 4 * 300
        // + 2000 = 3200 ms. With no apps it comes at 2000 ms and reads AlreadyOptimized.
        handler.postDelayed(() -> {
            activity.findViewById(R.id.container).setVisibility(View.GONE);
            // Counted from the buckets at this moment rather than from packages, which gives the
            // same number unless the selections changed during the animation.
            int count = selectedPackages(buckets).size();
            String text = count == 0 ? activity.getString(R.string.AlreadyOptimized)
                    : activity.getString(R.string.apps_optimized, count);
            // The finish time is saved and an interstitial is requested before the result page
            // replaces the animation.
            LastTimeStore.saveCurrentTime(activity, timeKey);
            InterstitialManager.getInstance().loadAd(activity);
            activity.showResult(text, ContextCompat.getColor(activity, colorId),
                    ContextCompat.getColor(activity, R.color.result_page_firework_purple));
        }, packages.size() * 300L + 2000L);
    }
}

/*
 * Lets the user turn notification monitoring on or off and choose, per launcher app, which apps it
 * covers. onCreate builds the views, reads the saved switch state, and submits
 * NotificationLoaderTask to TaskRunner. The task collects launcher apps and posts them to
 * SettingHandler on the main looper, which then calls showApps to fill the list. Each app's
 * isSystemApp flag serves as the row's checked state: false means its package is on the
 * SettingsStore white list. The switch, the select-all toggle and row clicks each write straight
 * to SettingsStore, so the stored white list and the on-screen flags are kept in step by these
 * methods.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.services.NotificationMonitorService;

import app.clean.ui.RunningAppAdapter;
import app.packages.PackageUtils;
import app.prefs.SettingsStore;
import app.stats.AppStorageInfo;
import app.stats.TaskRunner;
import app.ui.binding.NotificationSettingBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ActivityNotificationSetting extends ActivityBase {
    /**
     * Main-looper handler that carries the loaded app list back to showApps; it is created in
     * onCreate before the loader task, which needs it.
     */
    public ActivityNotificationSetting.SettingHandler handler;
    /**
     * Mirror of the stored monitor switch; while false, row clicks are ignored and the list is
     * dimmed.
     */
    public boolean enabled;
    /**
     * True when every app in apps has isSystemApp set, meaning none is on the white list; decides
     * which select-all image shows.
     */
    public boolean allSelected;
    public NotificationSettingBinding binding;
    public RunningAppAdapter adapter;
    /**
     * Rows in display order, as arranged by showApps: white-listed apps first, then the rest.
     * Empty until the loader result arrives.
     */
    public List<AppStorageInfo> apps = new ArrayList<AppStorageInfo>();

    private void onSelectAllClick(View view) {
        this.toggleSelectAll();
    }

    /**
     * Flips the switch and writes the new value to both SettingsStore and
     * NotificationMonitorService before refreshing the active or dimmed look.
     */
    private void onSwitchClick(View view) {
        this.enabled = !this.enabled;
        SettingsStore.setBellaVoEnabled(this.enabled);
        NotificationMonitorService.setMonitorEnabled(this.enabled);
        this.updateEnabledState();
    }

    /**
     * Does nothing while the switch is off. Flips the tapped row's flag and redraws that row in
     * place by handing its current view back to the adapter. It then recomputes whether every row
     * is checked and stores the change in the white list.
     */
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        if (!this.enabled) {
            return;
        }
        AppStorageInfo item = this.adapter.getItem(position);
        item.isSystemApp = !item.isSystemApp;
        this.adapter.getView(position, view, parent);
        // Stops at the first unchecked row; with rows flagged true, true, false the loop stops on
        // the third and allChecked ends false. An empty list leaves it true.
        Iterator<AppStorageInfo> iterator = this.apps.iterator();
        boolean allChecked = true;

        boolean hasNext = iterator.hasNext();
        while (hasNext) {
            if (!iterator.next().isSystemApp) {
                allChecked = false;
                break;
            }
            hasNext = iterator.hasNext();
        }
        // The select-all view is touched only when the overall state actually changed.
        boolean wasAllSelected = this.allSelected;
        if (allChecked != wasAllSelected) {
            this.allSelected = !this.allSelected;
            this.updateSelectAllView();
        }
        // A checked row means the app is covered, so its package leaves the white list; unchecking
        // adds it.
        if (item.isSystemApp) {
            SettingsStore.removeBellaVoWhite(item.packageName);
        } else {
            SettingsStore.addBellaVoWhite(item.packageName);
        }
    }

    private void onBackClick(View view) {
        this.closePage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The main looper makes showApps run on the UI thread, whatever thread the loader task
        // runs on.
        this.handler = new ActivityNotificationSetting.SettingHandler(Looper.getMainLooper(), this);
        this.binding = NotificationSettingBinding.inflate(this.getLayoutInflater());
        this.setContentView(this.binding.getRoot());
        this.binding.commonTitle.text.setText(R.string.NotificationSettings);
        this.binding.commonTitle.back.setOnClickListener(this::onBackClick);
        // Starts loading the stored white list, which showApps later reads through
        // getBellaVoWhite.
        SettingsStore.initBellaVoWhiteAsync(this);
        this.initListeners();
        // initListeners must run first, because it loads enabled, which initState renders.
        this.initState();
        TaskRunner.submitTask(new ActivityNotificationSetting.NotificationLoaderTask(this.handler));
    }

    public final void initListeners() {
        this.enabled = SettingsStore.isBellaVoEnabled();
        this.binding.head.setOnClickListener(this::onSwitchClick);
        this.binding.appList.setOnItemClickListener((AdapterView.OnItemClickListener) (
                (parent, view, position, id) -> this.onItemClick(parent, view, position, id)
        ));
    }

    public final void initState() {
        this.updateEnabledState();
    }

    public final void updateSelectAllView() {
        if (this.allSelected) {
            this.binding.selectAllOn.setVisibility(View.VISIBLE);
            this.binding.selectAllOff.setVisibility(View.GONE);
        } else {
            this.binding.selectAllOn.setVisibility(View.GONE);
            this.binding.selectAllOff.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Off dims the select-all control and the list to 0.6 alpha and makes them non-clickable; on
     * restores 1.0 and clickability.
     */
    public final void updateEnabledState() {
        if (this.enabled) {
            this.binding.switchOff.setVisibility(View.GONE);
            this.binding.switchOn.setVisibility(View.VISIBLE);
            this.binding.selectAll.setAlpha(1.0F);
            this.binding.appList.setAlpha(1.0F);
            this.binding.selectAll.setClickable(true);
            this.binding.appList.setClickable(true);
            this.binding.appList.setItemsCanFocus(true);
        } else {
            this.binding.switchOff.setVisibility(View.VISIBLE);
            this.binding.switchOn.setVisibility(View.GONE);
            this.binding.selectAll.setAlpha(0.6F);
            this.binding.appList.setAlpha(0.6F);
            this.binding.selectAll.setClickable(false);
            this.binding.appList.setClickable(false);
            this.binding.appList.setItemsCanFocus(false);
        }
    }

    /**
     * Selecting all clears the white list; deselecting puts every listed package on it. The
     * adapter then updates every row in the list view. This is reachable only after showApps,
     * which creates adapter and attaches the select-all listener.
     */
    public final void toggleSelectAll() {
        this.allSelected = !this.allSelected;
        this.updateSelectAllView();
        if (this.allSelected) {
            SettingsStore.clearBellaVoWhite();
        } else {
            Set<String> whiteList = new HashSet<>();

            for (AppStorageInfo app : this.apps) {
                whiteList.add(app.packageName);
            }
            SettingsStore.saveBellaVoWhite(whiteList);
        }

        this.adapter.setAllChecked(this.binding.appList, this.allSelected);
    }

    /**
     * Called on the main thread from SettingHandler. White-listed apps get flag false and go into
     * apps at once; the rest get flag true and are appended afterwards, so unchecked rows come
     * first. Example: loaded A, B, C with only B white-listed gives apps = B, A, C and allSelected
     * false.
     */
    public void showApps(List<AppStorageInfo> loadedApps) {
        Set<String> whiteList = SettingsStore.getBellaVoWhite();
        List<AppStorageInfo> checkedApps = new ArrayList<>();
        boolean noneWhiteListed = true;
        for (AppStorageInfo app : loadedApps) {
            boolean whiteListed = whiteList.contains(app.packageName);
            if (whiteListed) {
                app.isSystemApp = false;
                this.apps.add(app);
            } else {
                app.isSystemApp = true;
                checkedApps.add(app);
            }
        }
        // allSelected is true only when no loaded app was white-listed; this must be worked out
        // before checkedApps is appended.
        if (this.apps.size() != 0) {
            noneWhiteListed = false;
        }
        this.allSelected = noneWhiteListed;
        this.updateSelectAllView();
        this.apps.addAll(checkedApps);
        this.adapter = new RunningAppAdapter(this, this.apps);
        this.binding.appList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        // Select-all is wired only here, so toggleSelectAll never sees a null adapter.
        this.binding.selectAll.setOnClickListener(this::onSelectAllClick);
    }

    /**
     * An inner class, so it can pass the activity as the Context for PackageUtils; it reaches the
     * UI only through the handler message.
     */
    public class NotificationLoaderTask implements Runnable {
        public Handler handler;

        public NotificationLoaderTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            List<AppStorageInfo> appList = PackageUtils.getLauncherAppInfos(ActivityNotificationSetting.this);
            Message message = this.handler.obtainMessage();
            message.obj = appList;
            this.handler.sendMessage(message);
        }
    }

    /**
     * Static, and it holds the activity through a weak reference, so a queued message does not
     * keep a destroyed screen alive. Results that arrive after the activity is gone or finishing
     * are dropped.
     */
    public static class SettingHandler extends Handler {
        public final WeakReference<ActivityNotificationSetting> activityRef;

        public SettingHandler(Looper looper, ActivityNotificationSetting activity) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            ActivityNotificationSetting activity = this.activityRef.get();
            if (activity != null) {
                if (!activity.isFinishing()) {
                    activity.showApps((List<AppStorageInfo>) message.obj);
                }
            }
        }
    }
}

/*
 * Shows whether usage access, notification listener access and all-files (storage manager) access
 * are granted, and sends the user to the matching system or in-app screen on a tap. Each onResume
 * reads the live grants into the static flags and redraws each pair of switch images. onClick
 * reads those same flags to choose between the grant flow and a confirm-then-revoke flow. After a
 * system settings screen is launched, a scheduled executor polls every 200 ms. Once the live grant
 * differs from the flag captured on resume, it closes that settings screen by its request code,
 * opens a new instance of this screen and stops polling.
 */
package com.jalnotec.pkgname;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.dialog.ConfirmDialog;
import app.stats.ViewUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import analytics.PermissionInfo;

import app.util.NotificationUtils;
import app.util.StorageUtils;

public class ActivitySettingPermission extends ActivityBase implements View.OnClickListener {
    /**
     * The three flags are static snapshots taken in refreshPermissionStates. The pollers and
     * dialog callbacks compare the live grant against them, so any difference in either direction
     * counts as a change.
     */
    public static boolean notificationAccessGranted;
    public static boolean usageAccessGranted;
    /**
     * Written only on API 30 and above, so on older builds it keeps whatever it last held (false
     * by default).
     */
    public static boolean storageManagerGranted;
    public ImageView usageSwitchOff;
    public ImageView usageSwitchOn;
    public ImageView notifSwitchOn;
    public ImageView notifSwitchOff;
    public ImageView managerSwitchOn;
    public ImageView managerSwitchOff;
    public View usageItem;
    public View notifItem;
    public View managerItem;

    // Reopens this screen as soon as the storage manager permission has changed
    private void pollStorageManager(ScheduledExecutorService service) {
        // The SDK test runs first, so isExternalStorageManager, which needs API 30, is never
        // reached on older builds. There the reopen never fires.
        if (Build.VERSION.SDK_INT >= 30 && storageManagerGranted != Environment.isExternalStorageManager()) {
            // finishActivity closes an activity this one started for result under request code
            // 3000, the same code passed to requestAllFilesAccess.
            finishActivity(3000);
            ViewUtils.openActivity(this, ActivitySettingPermission.class);
            // shutdownNow also drops the pending 30-second shutdown task, so the screen is
            // reopened at most once per watch.
            service.shutdownNow();
        }
    }

    public final void initViews() {
        ((TextView) findViewById(R.id.common_text)).setText(R.string.Permissions);
        findViewById(R.id.common_back).setOnClickListener(this);
        this.usageSwitchOff = findViewById(R.id.permission_item_usage_switch_off);
        this.usageSwitchOn = findViewById(R.id.permission_item_usage_switch_on);
        this.notifSwitchOn = findViewById(R.id.permission_item_notif_switch_on);
        this.notifSwitchOff = findViewById(R.id.permission_item_notif_switch_off);
        this.managerSwitchOn = findViewById(R.id.permission_item_manager_switch_on);
        this.managerSwitchOff = findViewById(R.id.permission_item_manager_switch_off);
        this.usageItem = findViewById(R.id.permission_item_usage);
        this.notifItem = findViewById(R.id.permission_item_notif);
        this.managerItem = findViewById(R.id.permission_item_manager);
        this.usageItem.setOnClickListener(this);
        this.notifItem.setOnClickListener(this);
        this.managerItem.setOnClickListener(this);
        // The usage row is hidden below API 24 and the manager row below API 30. GONE also removes
        // their space from the layout.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            this.usageItem.setVisibility(View.GONE);
        }
        if (Build.VERSION.SDK_INT < 30) {
            this.managerItem.setVisibility(View.GONE);
        }
    }

    /**
     * In each on/off pair exactly one image shows, driven by a single flag. INVISIBLE keeps the
     * hidden image's space so the row does not shift.
     */
    public final void updateUsageSwitch() {
        this.usageSwitchOn.setVisibility(usageAccessGranted ? View.VISIBLE : View.INVISIBLE);
        this.usageSwitchOff.setVisibility(usageAccessGranted ? View.INVISIBLE : View.VISIBLE);
    }

    public final void updateNotifSwitch() {
        this.notifSwitchOn.setVisibility(notificationAccessGranted ? View.VISIBLE : View.INVISIBLE);
        this.notifSwitchOff.setVisibility(notificationAccessGranted ? View.INVISIBLE : View.VISIBLE);
    }

    public final void updateManagerSwitch() {
        this.managerSwitchOn.setVisibility(storageManagerGranted ? View.VISIBLE : View.INVISIBLE);
        this.managerSwitchOff.setVisibility(storageManagerGranted ? View.INVISIBLE : View.VISIBLE);
    }

    // Watches the storage manager permission for up to 30 seconds
    public final void watchStorageManagerPermission() {
        // Two threads let the shutdown task run even while a poll is executing. At a 200 ms
        // period, the poll runs up to about 150 times in 30 seconds.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(2);
        // The first poll comes after 200 ms. Each poll runs pollStorageManager on an executor
        // thread, not the UI thread.
        service.scheduleAtFixedRate(() -> pollStorageManager(service), 200L, 200L, TimeUnit.MILLISECONDS);
        service.schedule(() -> {
            service.shutdownNow();
        }, 30L, TimeUnit.SECONDS);
    }

    /**
     * Called from every onResume, so returning from any settings screen redraws the switches from
     * the live grants and resets the snapshot the pollers compare against.
     */
    public final void refreshPermissionStates() {
        usageAccessGranted = ViewUtils.hasUsageAccess(this);
        notificationAccessGranted = NotificationUtils.isNotificationListenerEnabledFor(this);
        if (Build.VERSION.SDK_INT >= 30) {
            storageManagerGranted = Environment.isExternalStorageManager();
        }
        updateUsageSwitch();
        updateNotifSwitch();
        // Skipped below API 30, where initViews has already made the manager row GONE.
        if (Build.VERSION.SDK_INT >= 30) {
            updateManagerSwitch();
        }
    }

    @Override
    public void onClick(View view) {
        // Each row branches on the flag from the last onResume. Granted shows a confirmation
        // before opening a settings screen; not granted goes straight to the grant flow.
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.permission_item_manager:
                // On the dialog's OK, the all-files settings screen opens with request code 3000,
                // but no poll is started. The change is picked up only by the next onResume.
                if (storageManagerGranted) {
                    new ConfirmDialog(this, new ConfirmDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            try {
                                if (Build.VERSION.SDK_INT >= 30) {
                                    LifeCycleManager.markSkipStart();
                                    StorageUtils.requestAllFilesAccess(ActivitySettingPermission.this, 3000);
                                }
                            } catch (ActivityNotFoundException | SecurityException e) {
                                // settings screen not available
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).setPositiveText(getString(android.R.string.ok)).setNegativeText(getString(R.string.NotNow))
                            .setMessage(getString(R.string.ClosePermissionDesc)).show();
                    break;
                }
                // The watch starts only when requestAllFilesAccess returns true; on false nothing
                // watches for the change.
                if (Build.VERSION.SDK_INT >= 30) {
                    LifeCycleManager.markSkipStart();
                    if (StorageUtils.requestAllFilesAccess(this, 3000)) {
                        watchStorageManagerPermission();
                    }
                }
                break;
            case R.id.permission_item_notif: {
                if (notificationAccessGranted) {
                    new ConfirmDialog(this, new ConfirmDialog.Listener() {
                        // Reopens the screen once notification access has changed
                        private void checkNotificationAccessChanged(ScheduledExecutorService service) {
                            // Compares the flag captured at onResume with the live listener state,
                            // so granting or revoking both trigger the reopen.
                            if (ActivitySettingPermission.notificationAccessGranted != NotificationUtils.isNotificationListenerEnabledFor(ActivitySettingPermission.this)) {
                                // Closes the listener settings screen started below with request
                                // code 2000, then opens a fresh instance of this screen.
                                ActivitySettingPermission.this.finishActivity(2000);
                                ViewUtils.openActivity(ActivitySettingPermission.this, ActivitySettingPermission.class);
                                service.shutdownNow();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            LifeCycleManager.markSkipStart();
                            ActivitySettingPermission.this.startActivityForResult(
                                    new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 2000);
                            // Same polling scheme as the storage manager watch, but the shutdown
                            // fires after 100 seconds, allowing up to about 500 polls at 200 ms.
                            ScheduledExecutorService service = Executors.newScheduledThreadPool(2);
                            service.scheduleAtFixedRate(() -> checkNotificationAccessChanged(service), 200L, 200L,
                                    TimeUnit.MILLISECONDS);
                            service.schedule(() -> {
                                service.shutdownNow();
                            }, 100L, TimeUnit.SECONDS);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).setPositiveText(getString(android.R.string.ok)).setNegativeText(getString(R.string.NotNow))
                            .setMessage(getString(R.string.ClosePermissionDesc)).show();
                    break;
                }
                // When not granted, ActivityNotificationUsage opens instead of system settings,
                // with extras marking this screen as the entry point.
                Intent intent = new Intent(this, ActivityNotificationUsage.class);
                intent.putExtra("enter_tag", "setting");
                intent.putExtra("Extra_Open_From", "Open_From_Setting");
                startActivity(intent);
                break;
            }
            case R.id.permission_item_usage: {
                if (usageAccessGranted) {
                    new ConfirmDialog(this, new ConfirmDialog.Listener() {
                        // Reopens the screen once usage access has changed
                        private void checkUsageAccessChanged(ScheduledExecutorService service) {
                            // Same change test as the notification dialog, applied to usage
                            // access.
                            if (ActivitySettingPermission.usageAccessGranted != ViewUtils.hasUsageAccess(ActivitySettingPermission.this)) {
                                ActivitySettingPermission.this.finishActivity(2000);
                                ViewUtils.openActivity(ActivitySettingPermission.this, ActivitySettingPermission.class);
                                service.shutdownNow();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            // The poller is created only after startActivityForResult returns. If
                            // the settings screen is missing and the exception is caught, nothing
                            // is scheduled.
                            try {
                                Intent settingsIntent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                                LifeCycleManager.markSkipStart();
                                ActivitySettingPermission.this.startActivityForResult(settingsIntent, 2000);
                                ScheduledExecutorService service = Executors.newScheduledThreadPool(2);
                                service.scheduleAtFixedRate(() -> checkUsageAccessChanged(service), 200L, 200L,
                                        TimeUnit.MILLISECONDS);
                                service.schedule(() -> {
                                    service.shutdownNow();
                                }, 100L, TimeUnit.SECONDS);
                            } catch (ActivityNotFoundException | SecurityException e) {
                                // settings screen not available
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).setPositiveText(getString(android.R.string.ok)).setNegativeText(getString(R.string.NotNow))
                            .setMessage(getString(R.string.ClosePermissionDesc)).show();
                    break;
                }
                // When not granted, ActivityUsageAccess opens with enter_tag "setting" instead of
                // the system screen.
                Intent intent = new Intent(this, ActivityUsageAccess.class);
                intent.putExtra("enter_tag", "setting");
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_permission);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionStates();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including when a settings screen launched from here covers this one.
        PermissionInfo.clear();
    }
}

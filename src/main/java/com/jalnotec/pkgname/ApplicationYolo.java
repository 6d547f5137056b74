/*
 * Sets up the app at process start and keeps the privacy-agreement and foreground flags in
 * statics. onCreate records user type and install time in each process and stops there in a
 * secondary process. Otherwise it initialises components, schedules and starts services, sets up
 * the SDKs once agreed, installs crash handling and registers the lifecycle manager.
 */
package com.jalnotec.pkgname;

import android.content.Context;
import android.os.Build;

import app.init.ComponentInitializer;

import app.bellavo.CoreServiceScheduler;

import cherry.core.BaseApp;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.stats.LaunchConfig;

import app.notify.NotificationHelper;

import app.process.InitGuard;

import analytics.AdIdStore;
import analytics.CrashHandler;
import analytics.DeviceInfo;
import analytics.OldUserStore;

import app.prefs.SettingsStore;
import app.prefs.UsageTracker;

import ads.manager.AdSdkInitializer;

import app.packages.PackagePrefs;

public class ApplicationYolo extends BaseApp {

	public static final String TAG = ApplicationYolo.class.getSimpleName();
	public static boolean agreed = false;
	public static boolean foreground = true;

	/**
	 * Once true the flag is never reread; while it is false, each call reads SettingsStore again.
	 */
	public static boolean checkAgreed(Context context) {
		if (!agreed) {
			agreed = SettingsStore.isPrivacyPolicyAgreed(context);
		}
		return agreed;
	}

	public static void initWidgetService(Context context) {
		AdSdkInitializer.initAllConsentAndSdks(context);
	}

	public static boolean isAppForeground() {
		return foreground;
	}

	/**
	 * Sets the static flag first, so checkAgreed returns true at once, then persists it.
	 */
	public static void acceptAgreement(Context context) {
		ApplicationYolo.agreed = true;
		SettingsStore.setPrivacyPolicyAgreed(context);
	}

	public static void markBackground() {
		foreground = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		agreed = checkAgreed(this);


		OldUserStore.initUserType(this, agreed);
		UsageTracker.recordInstallTime(this);


		// Everything below, including LifeCycleManager registration, runs only when InitGuard
		// reports no secondary process.
		if (InitGuard.isSecondaryProcess()) return;
		ComponentInitializer.getInstance().init(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Android 8.0+ 用通知渠道
			NotificationHelper.getInstance().createChannels(this);
			CoreServiceScheduler.getInstance().scheduleLoopJob(this);
		}
		// The core service starts only when the user has agreed and notifications are enabled; the
		// loop job is scheduled on Android O and later either way.
		if (agreed && SettingsStore.isNotifEnabled()) {
			CoreServiceScheduler.getInstance().startCoreService(this);
		}

		if (agreed) {
			initWidgetService(this);
		}

		CrashHandler.getInstance().init(this);
		AdIdStore.getInstance().load(this);

		LaunchConfig.debugMode = DeviceInfo.isSmallScreenDevice(this, R.dimen.header_notification_height);
		LaunchConfig.activityClass = ActivityHelper.class;

		// Registration fills LifeCycleManager.instance, which ActivityWidgets reads.
		LifeCycleManager.register(this);
		//清空点击过的包名
		PackagePrefs.clearClickedPackages(this);
		PackagePrefs.clearScannedPackages(this);
	}


}

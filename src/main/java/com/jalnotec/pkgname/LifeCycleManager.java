/*
 * Tracks the activity in front and reacts to the whole app going to the foreground or background.
 * LifeCycleManager.register, called from ApplicationYolo, creates the single instance and hooks it
 * to per-activity callbacks and to the process lifecycle. Started and resumed activities set
 * currentActivity, which the process ON_START and ON_STOP handlers and ActivityWidgets read.
 * skipNextStart, set by markSkipStart, keeps one return, such as from a system settings screen,
 * out of the start count.
 */
package com.jalnotec.pkgname;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adjust.sdk.Adjust;

import ads.manager.AdLogger;
import ads.manager.InterstitialManager;

import analytics.EventTracker;
import analytics.UsageStats;

import app.prefs.UsageTracker;

import app.config.RemoteConfig;
import app.config.UpdateConfig;

public class LifeCycleManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

	/**
	 * Null until register runs from ApplicationYolo.onCreate.
	 */
	public static LifeCycleManager instance;
	public static boolean skipNextStart;
	/**
	 * Null after onStop until the next activity starts.
	 */
	public Activity currentActivity;


	private LifeCycleManager() {
		super();
	}

	public static void register(ApplicationYolo application) {
		instance = new LifeCycleManager();
		application.registerActivityLifecycleCallbacks(instance);

		// Observe the process lifecycle
		ProcessLifecycleOwner.get().getLifecycle().addObserver(instance);

	}

	public static void markSkipStart() {
		skipNextStart = true;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		AdLogger.log(LifeCycleManager.class.getSimpleName(), "onActivityCreated() called with: activity = [" + activity + "], savedInstanceState = [" + savedInstanceState + "]");

	}

	@Override
	public void onActivityStarted(Activity activity) {
		AdLogger.log(LifeCycleManager.class.getSimpleName(), "onActivityStarted() called with: activity = [" + activity + "]");
		this.currentActivity = activity;

		// Remote config and the update check run on each activity start, not only when the app
		// comes to the foreground.
		if (ApplicationYolo.checkAgreed(activity)) {
			// 远程配置
			RemoteConfig.fetchConfigIfDue(currentActivity);
			// Check for updates
			UpdateConfig.init(currentActivity).checkUpdate();
		}

	}

	@Override
	public void onActivityResumed(Activity activity) {
		AdLogger.log(LifeCycleManager.class.getSimpleName(), "onActivityResumed() called with: activity = [" + activity + "]");
		Adjust.onResume();
		this.currentActivity = activity;

	}

	@Override
	public void onActivityPaused(Activity activity) {
		AdLogger.log(LifeCycleManager.class.getSimpleName(), "onActivityPaused() called with: activity = [" + activity + "]");
		Adjust.onPause();
	}

	@Override
	public void onActivityStopped(Activity activity) {
		AdLogger.log(LifeCycleManager.class.getSimpleName(), "onActivityStopped() called with: activity = [" + activity + "]");
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		AdLogger.log(LifeCycleManager.class.getSimpleName(), "onActivitySaveInstanceState() called with: activity = [" + activity + "], outState = [" + outState + "]");
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		AdLogger.log(LifeCycleManager.class.getSimpleName(), "onActivityDestroyed() called with: activity = [" + activity + "]");
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		AdLogger.log(LifeCycleManager.class.getSimpleName(), "onStart() called");
		UsageStats.updateUsage(currentActivity);

		// For example, after ActivityUsageAccess opens settings and the user returns, this start
		// is not counted, and the flag is then cleared below.
		if (ApplicationYolo.checkAgreed(currentActivity) && !skipNextStart) {
			// 启动系统设置的时候,忽略第一次启动.
			UsageTracker.incrementTotalStartTimes(currentActivity);
		}


		if (ApplicationYolo.checkAgreed(currentActivity)) {
			// 远程配置
			RemoteConfig.fetchConfigIfDue(currentActivity);
			// Check for updates
			UpdateConfig.init(currentActivity).checkUpdate();
		}

		// Cleared whether or not the start was counted, so one markSkipStart affects exactly one
		// start.
		skipNextStart = false;

	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	public void onStop() {
		AdLogger.log(LifeCycleManager.class.getSimpleName(), "onStop() called");

		// Both the ad load and the queue flush use currentActivity, so they must run before it is
		// cleared at the end.
		if (RemoteConfig.isAppGuardReady(this.currentActivity)) {
			InterstitialManager.getInstance().loadAd(this.currentActivity);
		}

		// App背景回到后台的时候,刷新队列里的日志
		EventTracker.getInstance().flushQueue(this.currentActivity);

		//判断是否是ActivityAPK界面
		Activity act = this.currentActivity;
		// ActivityApkCleanResult is finished whenever the app leaves the foreground while it is in
		// front.
		if(act instanceof ActivityApkCleanResult){
			act.finish();
		}

		//最后清空
		this.currentActivity = null;
	}
}

/*
 * Offers widget cards and asks the launcher to pin the chosen widget. On Android O and later,
 * where pinning is supported, the request carries no callback, so success is judged from timing.
 * onPause stamps the time after a request, and onResume clears pinRequested when the pause lasted
 * under 200 ms. One second after the request, checkWidgetAdded shows a failure dialog if the flag
 * is clear and this screen is still in front. Without pin support the tutorial opens with a short
 * toast.
 */
package com.jalnotec.pkgname;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.foqii.phone.security.virus.cleaner.antivirus.R;
import com.jalnotec.pkgname.receivers.WidgetBatterySaver;
import com.jalnotec.pkgname.receivers.WidgetCore;
import com.jalnotec.pkgname.receivers.WidgetCpuCooler;
import com.jalnotec.pkgname.receivers.WidgetJunkCleaner;
import com.jalnotec.pkgname.receivers.WidgetMemBoost;

import app.stats.ViewUtils;

import analytics.EventTracker;

import app.ui.binding.WidgetsBinding;

/**
 * Widget选择页面
 */
public class ActivityWidgets extends ActivityBase implements View.OnClickListener {

	public WidgetsBinding binding;
	// Set once a widget pin request has been made
	public boolean pinRequested = false;
	// Time of the last pause after a pin request
	public long lastResumeTime = 0;
	//检查Widget的延迟时间.
	public final long mAddWidgetCheckDelay = 1000;

	private void openTutorialFromDialog(AlertDialog alertDialog, View view) {
		startActivity(new Intent(this, ActivityWidgetsTutorial.class));
		alertDialog.dismiss();
	}


	private void checkWidgetAdded() {
		// currentActivity comes from LifeCycleManager, so the dialog is skipped when another
		// screen, such as the tutorial, is in front.
		if (!pinRequested && LifeCycleManager.instance.currentActivity instanceof ActivityWidgets) {
			//打开添加widget失败的对话框
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			ViewUtils.showDialog(this, alertDialog, R.layout.dialog_widget_failed, view -> {
				openTutorialFromDialog(alertDialog, view);
			});
		} else {
			//恢复默认值
			pinRequested = false;
		}
	}

	private void onBackClicked(View view) {
		onBackPressed();
	}

	@Override
	public void onClick(View view) {

		int viewId = view.getId();

		// The help card only opens the tutorial and sets no pin flag.
		if (R.id.widgets_card_helper_btn == viewId) {
			startActivity(new Intent(this, ActivityWidgetsTutorial.class));
			return;
		}

		//其他的按钮本质都一样.只是类和跟踪代码不同.
		Class<?> componentClass = null;

		if (R.id.widgets_card_all_btn == viewId) {
			//核心的Widgets
			componentClass = WidgetCore.class;
			pinRequested = true;
			EventTracker.getInstance().logEventForApp("W_CO_C");
		} else if (R.id.widgets_card_junk_clean_btn == viewId) {
			componentClass = WidgetJunkCleaner.class;
			pinRequested = true;
			EventTracker.getInstance().logEventForApp("W_JC_C");
		} else if (R.id.widgets_card_mem_boost_btn == viewId) {
			componentClass = WidgetMemBoost.class;
			pinRequested = true;
			EventTracker.getInstance().logEventForApp("W_MB_C");
		} else if (R.id.widgets_card_battery_saver_btn == viewId) {
			componentClass = WidgetBatterySaver.class;
			pinRequested = true;
			EventTracker.getInstance().logEventForApp("W_BS_C");
		} else if (R.id.widgets_card_cpu_cooler_btn == viewId) {
			componentClass = WidgetCpuCooler.class;
			pinRequested = true;
			EventTracker.getInstance().logEventForApp("W_CC_C");
		}

		// An id not listed above leaves componentClass null and does nothing.
		if (componentClass != null) {
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			ComponentName name = new ComponentName(this, componentClass);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isRequestPinAppWidgetSupported()) {
				// With null extras and callback, nothing reports whether the widget was placed, so
				// the delayed check below decides.
				manager.requestPinAppWidget(name, null, null);
				//启动一秒后的回调来检查是否添加了Widget.
				Handler activityHandler = new Handler(Looper.getMainLooper());

				activityHandler.postDelayed(this::checkWidgetAdded, mAddWidgetCheckDelay);

			} else {
				startActivity(new Intent(this, ActivityWidgetsTutorial.class));
				Toast toast = Toast.makeText(this, this.getText(R.string.add_widget_failed), Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = WidgetsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.backButton.setOnClickListener(this::onBackClicked);

		// Clips each card's content to the card's outline.
		binding.coreCard.setClipToOutline(true);
		binding.batterySaverCard.setClipToOutline(true);
		binding.cpuCoolerCard.setClipToOutline(true);
		binding.junkCleanCard.setClipToOutline(true);
		binding.memBoostCard.setClipToOutline(true);
		for (int id : new int[]{R.id.widgets_card_all_btn, R.id.widgets_card_junk_clean_btn, R.id.widgets_card_mem_boost_btn,
				R.id.widgets_card_battery_saver_btn, R.id.widgets_card_cpu_cooler_btn, R.id.widgets_card_helper_btn}) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stamps only pauses that follow a pin request; other pauses leave lastResumeTime at 0.
		if (pinRequested) {
			this.lastResumeTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (lastResumeTime != 0 && pinRequested) {
			long currentTime = System.currentTimeMillis();
			long delta = currentTime - lastResumeTime;
			// For example, paused at 5000 ms and resumed at 5150 gives a delta of 150, which
			// clears the flag, and the check shows the failure dialog. Resumed at 5600 keeps the
			// flag, and the check then resets it.
			if (delta < 200) {
				// A very short pause is treated as a failed pin request
				pinRequested = false;
			}
		}

		// Reset on every resume so a stamp never carries over to a later resume.
		lastResumeTime = 0;
	}
}

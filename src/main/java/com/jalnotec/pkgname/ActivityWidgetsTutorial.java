/*
 * Shows the widget tutorial layout; its back button goes through onBackPressed, so it acts like
 * the system back key.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.view.View;

import app.ui.binding.WidgetsTutorialBinding;

/**
 * 教程页面
 */
public class ActivityWidgetsTutorial extends ActivityBase {

	public WidgetsTutorialBinding binding;

	private void onBackClicked(View view) {
		onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = WidgetsTutorialBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		binding.backButton.setOnClickListener(this::onBackClicked);
	}
}

/*
 * Lists the stored whitelist packages that are still installed, each shown checked, and rewrites
 * the stored list whenever a row is toggled. The header's add button opens ActivityWhiteListAdd,
 * and onResume reloads so packages added there appear on return.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.ArrayList;
import java.util.List;

import app.clean.ui.MemBoostProcessAdapter;

import app.stats.AppStorageInfo;

import app.prefs.WhiteListStore;

import app.process.AppIconProvider;

import app.ui.binding.ActivityWhiteListBinding;

public class ActivityWhiteList extends ActivityBase {


	public ActivityWhiteListBinding binding;

	private void onBackClicked(View view) {
		closePage();
	}

	//点击了"加"按钮
	private void onAddClicked(View view) {
		Intent intent=new Intent(this,ActivityWhiteListAdd.class);
		startActivity(intent);
	}


	public final void loadWhiteList() {
		ArrayList<AppStorageInfo> appList=new ArrayList<>();
		// The stored packages that are still installed, checked; unchecking one takes it off.
		for (String packageName : WhiteListStore.getPackageNames(this)) {
			// A package with no info is left out of the list, so the next save drops it from the
			// store too.
			AppStorageInfo info = AppIconProvider.getAppInfo(getPackageManager(), packageName);
			if (info != null) {
				// isSystemApp is used as the checked flag, so every loaded row starts checked.
				info.isSystemApp = true;
				appList.add(info);
			}
		}
		// The adapter's callback ignores its count and rewrites the whole list from the rows'
		// flags.
		MemBoostProcessAdapter adapter=new MemBoostProcessAdapter(this,appList,count -> saveWhiteList(appList));
		this.binding.whiteListView.setAdapter(adapter);
	}

	/**
	 * Stores the rows still checked, ";"-joined.
	 */
	private void saveWhiteList(List<AppStorageInfo> appList) {
		// For example rows a, b, c with b unchecked store "a;c".
		ArrayList<String> packageNames = new ArrayList<>();
		for (AppStorageInfo info : appList) {
			if (info.isSystemApp) {
				packageNames.add(info.packageName);
			}
		}
		WhiteListStore.setPackageNames(this, TextUtils.join(";", packageNames));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityWhiteListBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		binding.commonHead.text.setText(getTitle());
		binding.commonHead.back.setOnClickListener(this::onBackClicked);

		binding.commonHead.more.setImageResource(R.drawable.common_add);
		binding.commonHead.more.setVisibility(View.VISIBLE);
		binding.commonHead.more.setOnClickListener(this::onAddClicked);

		//load白名单
		loadWhiteList();




	}

	@Override
    public void onResume() {
        super.onResume();
        // Shows what ActivityWhiteListAdd has added.
        loadWhiteList();
    }


}

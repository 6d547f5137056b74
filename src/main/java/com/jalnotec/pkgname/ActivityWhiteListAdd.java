/*
 * Lets the user pick installed apps and merges the picks into the stored whitelist. All rows start
 * unchecked, and each toggle adds or removes the package name in appPackageNames through the
 * adapter callback. Save joins the picks with the stored names and leaves the page.
 */
package com.jalnotec.pkgname;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.stats.AppStorageInfo;
import app.stats.ViewUtils;

import app.prefs.WhiteListStore;

import app.clean.ui.RunningProcessAdapter;

import app.ui.binding.ActivityWhiteListAddBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class ActivityWhiteListAdd extends ActivityBase {

    public ActivityWhiteListAddBinding binding;

    //存放被选中的apps的packageName
    public ArrayList<String> appPackageNames = new ArrayList<>();

    public List<AppStorageInfo> appList;

    /**
     * Uses isSystemApp as the row's checked flag: checked appends the name, and unchecked removes
     * its first occurrence.
     */
    private void addIfSelected(AppStorageInfo appStorageInfo) {
        if (appStorageInfo.isSystemApp) {
            appPackageNames.add(appStorageInfo.packageName);
        } else {
            appPackageNames.remove(appStorageInfo.packageName);
        }
    }

    private void onBackClicked(View view) {
        closePage();
    }


    private void onSaveClicked(View view) {

        // With nothing picked there is a toast and no write, so the stored list stays as it was.
        if (appPackageNames.size() == 0) {
            Toast toast = Toast.makeText(this, R.string.PleaseSelectApps, Toast.LENGTH_LONG);
            toast.show();
            return;
        }

        String[] oldPackageNames = WhiteListStore.getPackageNames(this);
        // New picks come first and stored ones after; for example picks x, y with stored y, z give
        // "x;y;z".
        appPackageNames.addAll(Arrays.asList(oldPackageNames));
        // Each package once: a stored name chosen again is not added twice.
        appPackageNames = new ArrayList<>(new LinkedHashSet<>(appPackageNames));

        WhiteListStore.setPackageNames(this, TextUtils.join(";", appPackageNames));
        closePage();

    }

    public final void loadApps() {

        //获取已安装的app
        this.appList = ViewUtils.getInstalledApps(this);

        for (AppStorageInfo appStorageInfo : this.appList) {
            // Clears the flag that addIfSelected reads as checked, so no app starts selected.
            appStorageInfo.isSystemApp = false;
        }

        RunningProcessAdapter adapter = new RunningProcessAdapter(this, appList, this::addIfSelected);
        this.binding.installedAppList.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWhiteListAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.commonHead.text.setText(getTitle());
        binding.commonHead.back.setOnClickListener(this::onBackClicked);

        //加载所有已安装的应用
        loadApps();

        // Empties the selection so Save only sees picks made on this screen.
        appPackageNames.clear();

        binding.whiteListAddActionButton.setOnClickListener(this::onSaveClicked);
    }
}

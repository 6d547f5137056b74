/*
 * Shows a two-tab pager of installed apps and APK files under a shared title bar. onCreate
 * inflates the binding, restores or creates the two fragments, gives them and their titles to the
 * pager adapter, and links the tab strip to the pager. It then picks the starting tab from the
 * "func_type" extra and logs where the screen was opened from.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import analytics.EventTracker;

import fragments.ApkFilesFragment;
import fragments.InstalledFragment;

import pager.AppManagementPagerAdapter;

import app.ui.binding.AppManagementBinding;

public class ActivityAppManagement extends ActivityBase {

    public AppManagementBinding binding;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AppManagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 设置标题
        binding.commonTitle.text.setText(R.string.AppManager);

        // Back in the title bar ends the page through closePage from ActivityBase rather than
        // through onBackPressed.
        binding.commonTitle.back.setOnClickListener(v -> onBackClick(v));

        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction tx = fm.beginTransaction();

        // Index 0 holds the installed-apps fragment and index 1 the APK-files fragment. The titles
        // array below must keep the same order, because both arrays go to the adapter side by
        // side.
        final Fragment fragments[] = new Fragment[2];
        // After recreation the fragments are looked up under the "installed" and "apk_files" keys;
        // new instances are made when none is found there.
        if (savedInstanceState != null) {
            fragments[0] = fm.getFragment(savedInstanceState, "installed");
            fragments[1] = fm.getFragment(savedInstanceState, "apk_files");
        }
        if (fragments[0] == null) {
            fragments[0] = InstalledFragment.newInstance();
        }
        if (fragments[1] == null) {
            fragments[1] = ApkFilesFragment.newInstance();
        }
        tx.commit();

        final CharSequence[] titles = {
                getText(R.string.Installed),
                getText(R.string.ApkFiles), };

        AppManagementPagerAdapter adapter = new AppManagementPagerAdapter(fm, fragments, titles);
        binding.viewPager.setAdapter(adapter);
        binding.tabs.setupWithViewPager(binding.viewPager);

        String func = getIntent().getStringExtra("func_type");
        if (func != null
            && !TextUtils.isEmpty(func)) {
            // Only "apk_files" changes the start tab. Any other value, or no extra at all, leaves
            // the pager on index 0, the installed apps.
            if (func.equals("apk_files")) {
                binding.viewPager.setCurrentItem(1);
            }
        }

        reportOpenFrom();
    }

    private void onBackClick(View view) {
        closePage();
    }

    public final void reportOpenFrom() {
        Intent intent = getIntent();
        if (intent != null) {
            String openFrom = intent.getStringExtra("Extra_Open_From");
            // The extra's own value is logged as the event name. A missing or empty extra logs
            // nothing.
            if (!TextUtils.isEmpty(openFrom)) {
                EventTracker.getInstance().logEventForApp(openFrom);
            }
        }
    }
}

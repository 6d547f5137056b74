/*
 * Explains usage access, sends the user to the system usage-access settings and follows up once
 * the permission changes. Tapping the action button marks the next app start as skipped, opens the
 * settings, starts a poll and shows ActivityGuide over it. The poll compares
 * ViewUtils.hasUsageAccess with the state captured in onCreate. On any change it hands
 * navigateToTarget to the UI thread, which closes the settings screen and opens the feature named
 * by the enter_tag extra at most once.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.stats.TaskRunner;
import app.stats.ViewUtils;

import analytics.PermissionInfo;

import app.ui.binding.ActivityUsageAccessBinding;

import analytics.DeviceInfo;

public class ActivityUsageAccess extends ActivityBase {


    /**
     * Access state read once in onCreate; the poll reacts to a change either way, granted or
     * revoked.
     */
    public boolean hasAccess;

    /**
     * Passed to the settings launch and reused by finishActivity, which closes an activity started
     * for result with this same code.
     */
    public final int requestCode =1000;
    public String enterTag;

    public boolean navigated=false;

    /**
     * Poll ticks used so far; it is never reset, so a second poll from another tap only gets what
     * remains of the budget.
     */
    public int waitCount=0;

    // 轮询使用权限状态,变化后跳转
    private void waitForPermission() {


        // Checks every 100 ms while waitCount is 0 through 1800, which is 1801 checks or roughly
        // three minutes, then stops without navigating.
        while (waitCount<=1800){

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt only prints its trace; polling goes on.
                e.printStackTrace();
            }
            waitCount++;
            boolean usageHas = ViewUtils.hasUsageAccess(this);
            if(usageHas != hasAccess){
                // Navigation touches activities, so it is posted to the UI thread; the break ends
                // polling after the first change.
                runOnUiThread(this::navigateToTarget);
                break;
            }
        }
    }

    private void openGuide(View view) {
        // Makes LifeCycleManager skip counting the next process start, which coming back from the
        // settings screen would cause.
        LifeCycleManager.markSkipStart();
        PermissionInfo.clear();
        ViewUtils.startUsageAccessSettings(this, requestCode);
        startPermissionPolling();

        Intent intent = new Intent(this, ActivityGuide.class);
        intent.putExtra("title", getString(R.string.guide_popup_guide, getString(R.string.app_name)));
        intent.putExtra("duration", 10000L);
        intent.putExtra("Extra_Open_From", "U_A");
        startActivity(intent);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }


    public final void navigateToTarget() {
        finishActivity(requestCode);
        ViewUtils.openActivity(this,ActivityUsageAccess.class);
        // An empty or unknown tag opens no feature screen; for example "setting" opens
        // ActivitySettingPermission.
        if(!navigated){
            // 只跳转一次到对应的功能界面
            switch (enterTag){
                default:
                    break;
                case "memory_booster":
                    ViewUtils.openActivity(this,ActivityMemoryBooster.class);
                    break;
                case "app_manager":
                    ViewUtils.openActivity(this,ActivityAppManagement.class);
                    break;
                case "junk_cleaner":
                    ViewUtils.openActivity(this,ActivityJunkCleaner.class);
                    break;
                case "batter_saver":
                    ViewUtils.openActivity(this,ActivityBatterySaver.class);
                    break;
                case "setting":
                    ViewUtils.openActivity(this,ActivitySettingPermission.class);
                    break;
            }
            navigated = true;
        }
        finish();
    }

    public final void startPermissionPolling() {
        TaskRunner.submitTask(this::waitForPermission);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // With tag "setting" only the default back behaviour runs; any other tag also calls
        // closePage.
        if(!"setting".equals(enterTag)){
            closePage();
        }
    }

    public final void showTitle(String enterTag) {
        // -1 marks no match; for example "junk_cleaner" picks R.string.JunkClean, while an empty
        // tag leaves common_text as the layout set it.
        int resId = -1;
        switch (enterTag){
            default:
                break;
            case "memory_booster":
                resId = R.string.MemBoost;
                break;
            case "app_manager":
                resId = R.string.AppManager;
                break;
            case "junk_cleaner":
                resId = R.string.JunkClean;
                break;
            case "batter_saver":
                resId = R.string.BatterySave;
                break;
            case "setting":
                resId = R.string.Settings;
                break;
        }

        if(resId != -1){
            TextView tvCommonText = findViewById(R.id.common_text);
            tvCommonText.setText(getString(resId));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUsageAccessBinding binding = ActivityUsageAccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        binding.usageAccessDetail.setText(getString(R.string.UsageAccessShortDesc,
                DeviceInfo.getOsVersion()));
        binding.usageAccessAction1.setText(getString(R.string.UsageAccessDesc1,
                getString(R.string.app_name)));
        // Captured before the button is wired, so the poll always has a baseline; if access is
        // already granted, the second line shows the close variant.
        hasAccess =ViewUtils.hasUsageAccess(this);
        if(hasAccess){

            binding.usageAccessAction2.setText(R.string.UsageAccessDesc2_Close);
        }

        binding.usageActionButton.setOnClickListener(this::openGuide);



        enterTag = getIntent().getStringExtra("enter_tag");
        // A missing extra becomes "", so the String switches never receive null.
        enterTag = enterTag == null?"":enterTag;

        showTitle(enterTag);

        //标题部分
        findViewById(R.id.common_back).setOnClickListener(this::onBackClicked);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

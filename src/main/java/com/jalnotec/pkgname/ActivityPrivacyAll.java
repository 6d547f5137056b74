/*
 * Privacy menu screen with a title bar and two entries: one opens ActivityPrivacyPolicy and the
 * other opens ActivityRequest. The back arrow goes through onBackPressed.
 */
package com.jalnotec.pkgname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

public class ActivityPrivacyAll extends ActivityBase {
    public ActivityPrivacyAll() {
    }

    /**
     * Needs the layout in place first, since every view is looked up by id; onCreate calls it
     * right after setContentView.
     */
    public final void initViews() {
        ((TextView)this.findViewById(R.id.common_text)).setText(R.string.PrivacyPolicy);
        this.findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed, so the title-bar arrow behaves the same as the
                // system back key.
                ActivityPrivacyAll.this.onBackPressed();
            }
        });
        this.findViewById(R.id.setting_item_privacy_all_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityPrivacyAll.this.startActivity(new Intent(ActivityPrivacyAll.this, ActivityPrivacyPolicy.class));
            }
        });
        this.findViewById(R.id.setting_item_privacy_all_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityPrivacyAll.this.startActivity(new Intent(ActivityPrivacyAll.this, ActivityRequest.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_all);
        this.initViews();
    }
}

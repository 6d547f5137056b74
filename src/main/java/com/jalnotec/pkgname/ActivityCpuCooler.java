package com.jalnotec.pkgname;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.filescan.model.ResultBucket;
import app.stats.AppStorageInfo;

/**
 * Holds a result map keyed by object and a list of app storage entries, both empty when the
 * activity is created.
 */
public class ActivityCpuCooler extends ActivityResult {

    public HashMap<Object, ResultBucket> entryMap = new HashMap<>();
    public List<AppStorageInfo> entryList = new ArrayList<>();

    @Override
    public void onBackPressed() {
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBackPressed();
    }

}

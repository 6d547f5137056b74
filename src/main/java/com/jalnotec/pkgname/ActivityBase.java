/*
 * Shared base for the screens: each one gets a TAG named after its own runtime class, and a
 * closePage that leaves the page at most once and opens ActivityMainNew when nothing lies beneath
 * it.
 */
package com.jalnotec.pkgname;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: a log tag, an empty resume hook and the one way to leave a page.
 */
public class ActivityBase extends AppCompatActivity {

    /**
     * getClass gives the subclass, so each screen logs under its own name, such as
     * ActivityApkCleanResult.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Set by the first closePage and never cleared, so every later closePage on the same instance
     * returns at once.
     */
    private boolean closing;

    /**
     * Empty hook that screens call from onResume.
     */
    public void refreshOnResume() {
    }

    /**
     * Leaves this page: finishes it, opening ActivityMainNew first when this page is the task root,
     * so the user lands on home instead of leaving the app. Harmless when called twice; it never
     * calls onBackPressed(), since onBackPressed() overrides call it.
     */
    public void closePage() {
        if (closing) {
            return;
        }
        closing = true;
        if (isTaskRoot()) {
            startActivity(new Intent(this, ActivityMainNew.class));
        }
        finish();
    }
}

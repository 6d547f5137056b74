// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdk): one instance; initializeSdk() only
// marks it initialised (no network).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Initialised at once on the calling thread; the SDK's start completes asynchronously.
     */
    public void initializeSdk() {
        initialized = true;
    }
}

// Stand-in for the outside antivirus engine's detector base class.
package com.cyroza.engine.core;

import android.content.Context;

public abstract class BaseDetector {
    private final AppContext appContext;

    public BaseDetector(AppContext appContext) {
        this.appContext = appContext;
    }

    public Context getContext() {
        return appContext.getContext();
    }

    public abstract String getName();
}

// Stand-in for the outside antivirus engine's context holder (the detectors' host).
package com.cyroza.engine.core;

import android.content.Context;

public interface AppContext {
    Context getContext();
}

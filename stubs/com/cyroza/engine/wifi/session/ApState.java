// Stand-in for the outside antivirus engine's access-point state.
package com.cyroza.engine.wifi.session;

public class ApState {
    public int getStatus() {
        return 0;
    }

    public boolean isReachable() {
        return false;
    }
}

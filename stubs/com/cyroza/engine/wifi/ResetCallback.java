// Stand-in for the outside antivirus engine's callback that releases a finished scan's handler.
package com.cyroza.engine.wifi;

public interface ResetCallback {
    void reset();
}

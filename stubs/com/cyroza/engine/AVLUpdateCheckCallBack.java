// Stand-in for the outside antivirus engine's update-check callback (the real engine SDK is not available here).
package com.cyroza.engine;

/**
 * Events of one update check, on the main thread. updateCheckEnd gets null when the check failed.
 */
public interface AVLUpdateCheckCallBack {
    void updateCheckStart();

    void updateCheckEnd(AVLCheckUpdate update);
}

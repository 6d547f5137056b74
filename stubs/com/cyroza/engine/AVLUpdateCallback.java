// Stand-in for the outside antivirus engine's update callback (the real engine SDK is not available here).
package com.cyroza.engine;

/**
 * Events of one virus-library update, on the main thread. updateEnd gets 0 or more on success, a
 * negative code on failure.
 */
public interface AVLUpdateCallback {
    void updateStart();

    void updateProgress(int progress);

    void updateEnd(int result);
}

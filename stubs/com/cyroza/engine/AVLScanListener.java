// Stand-in for the outside antivirus engine's scan listener (the real engine SDK is not available here).
package com.cyroza.engine;

/**
 * Receives the events of one scan, on the main thread: scanStart, scanCount, then scanSingleIng and
 * scanSingleEnd for every item, then scanFinished (or scanStop when stopped, onCrash when it failed).
 */
public interface AVLScanListener {
    void scanStart();

    void scanCount(int count);

    void scanSingleIng(String appName, String packageName, String samplePath);

    void scanSingleEnd(AVLAppInfo appInfo);

    void scanStop();

    void onCrash();

    void scanFinished();
}

/*
 * Receives scan events on the main looper and turns each message code into one abstract callback:
 * 0 start, 1 result, 2 Wi-Fi state, 3 SSL strip, 4 evil device, 5 finish, 6 stop. Subclasses
 * implement the callbacks. After a finish or stop, the stored reset listener is run once and then
 * dropped.
 */
package com.cyroza.engine.wifi;

import android.os.Handler;
import android.os.Message;

import com.cyroza.engine.oui.ScanResult;

public abstract class ScanHandler extends ScanBase implements Handler.Callback {
    /**
     * The detector sets this when a scan starts. It is cleared after it runs, so a second finish
     * or stop message does nothing.
     */
    private ResetCallback listener;

    public abstract void onEvilDevice(int arg);

    public abstract void onFinish();

    public abstract void onReplace(ScanHandler scanHandler);

    public abstract void onResult(ScanResult result);

    public abstract void onSslStripResult(int arg);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onWifiState(int arg);

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                onStart();
                break;
            case 1:
                // A result message without a ScanResult payload is ignored.
                if (msg.obj != null) {
                    onResult((ScanResult) msg.obj);
                    break;
                }
                break;
            case 2:
                onWifiState(msg.arg1);
                break;
            case 3:
                onSslStripResult(msg.arg1);
                break;
            case 4:
                onEvilDevice(msg.arg1);
                break;
            case 5:
                onFinish();
                releaseListener();
                break;
            case 6:
                onStop();
                releaseListener();
                break;
        }
        // Every message, whatever its code, counts as handled.
        return true;
    }

    private void releaseListener() {
        ResetCallback resetCallback = this.listener;
        if (resetCallback != null) {
            resetCallback.reset();
            this.listener = null;
        }
    }

    public final void setListener(ResetCallback listener) {
        this.listener = listener;
    }
}

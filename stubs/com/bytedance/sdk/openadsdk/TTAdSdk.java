// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk.TTAdSdk): init() reports success on the
// main looper (no network).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static boolean initialized;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initialized = true;
        if (callback != null) {
            // Never calls fail(), which the SDK uses for a failed start.
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }
}

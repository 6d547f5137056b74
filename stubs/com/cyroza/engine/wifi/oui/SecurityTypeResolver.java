// Stand-in for the outside antivirus engine's Wi-Fi security type lookup (-1: unknown).
package com.cyroza.engine.wifi.oui;

import android.content.Context;

public final class SecurityTypeResolver {
    public static int resolve(Context context) {
        return -1;
    }
}

// Stand-in for the outside antivirus engine's network information source.
package com.cyroza.engine.oui;

import android.content.Context;

public class NetInfoProvider {
    public NetInfoProvider(Context context) {
    }
}

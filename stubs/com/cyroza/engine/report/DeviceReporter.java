// Stand-in for the outside antivirus engine's device report upload (reports nothing here).
package com.cyroza.engine.report;

import com.cyroza.engine.oui.DeviceRecord;

public final class DeviceReporter {
    public static void report(DeviceRecord record) {
    }
}

// Stand-in for the outside antivirus engine's log helper (logs nothing here).
package com.cyroza.engine.util;

public final class Logger {
    public static void debug(String tag, String format, Object... args) {
    }

    public static void error(String message, Throwable error) {
    }
}

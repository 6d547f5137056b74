/*
 * Exposes one fixed integer resource identifier, assigned once in a static initializer.
 */
package app.stats;

public final class ResourceIds {
    public static final int resId;

    static {
        resId = 2131820811;
    }
}

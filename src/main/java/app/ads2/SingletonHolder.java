/*
 * Holds one SharedRegistry created when the class initializes, and getInstance always returns that
 * same object.
 */
package app.ads2;

public final class SingletonHolder {
    public static final SharedRegistry INSTANCE = new SharedRegistry();

    public static SharedRegistry getInstance() {
        return INSTANCE;
    }
}

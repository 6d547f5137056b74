/*
 * Holds one SingletonSupplier created at class load and returns it to every caller.
 */
package app.ads2;

public final class InstanceProvider {
    public static final SingletonSupplier sharedInstance = new SingletonSupplier();

    public static SingletonSupplier getSharedInstance() {
        return sharedInstance;
    }
}

/*
 * Value factory: create() returns InstanceProvider's shared instance, and get() returns
 * AndroidMeasurementDependencyInterface's shared instance.
 */
package app.ads2;

public final class SingletonSupplier implements ValueFactory {
    public static SingletonSupplier create() {
        return InstanceProvider.getSharedInstance();
    }

    @Override
    public final Object get() {
        return AndroidMeasurementDependencyInterface.getSharedInstance();
    }
}

// Stand-in for the mobile ads SDK's internal binder-to-interface converter.
package app.ads2;

public interface BinderConverter {
    Object convert(Object rawBinder);
}

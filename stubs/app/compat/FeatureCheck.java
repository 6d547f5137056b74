// Stand-in for an outside SDK's feature-support check interface (app.compat.LollipopCheck implements it).
package app.compat;

public interface FeatureCheck {
    boolean isSupported();
}

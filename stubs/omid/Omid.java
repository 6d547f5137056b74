// Stand-in for the Open Measurement SDK's entry point (never activated here).
package omid;

public final class Omid {
    public static boolean isActive() {
        // Always false here; the real SDK reports true once activated.
        return false;
    }
}

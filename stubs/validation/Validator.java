// Stand-in for the Open Measurement SDK's argument checks (accept everything here).
package validation;

public final class Validator {
    /**
     * These checks accept everything here; the real SDK throws.
     */
    public static void checkActivated() {
    }

    public static void checkNotNull(Object value, String message) {
    }

    public static void checkNotEmpty(String value, String message) {
    }
}

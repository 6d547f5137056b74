// Stand-in for the mobile ads SDK's internal preconditions (check nothing here).
package app.ads2;

public final class Checks {
    public static <T> T ensureNotNull(T value) {
        return value;
    }

    public static <T> T checkNotNull(T value) {
        return value;
    }

    public static void checkState(boolean expression) {
    }
}

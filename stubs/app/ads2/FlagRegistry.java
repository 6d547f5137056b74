// Stand-in for the mobile ads SDK's internal flag registry.
package app.ads2;

public final class FlagRegistry {
    private static final FlagRegistry INSTANCE = new FlagRegistry();

    public static FlagRegistry getInstance() {
        return INSTANCE;
    }

    public <T> T get(Flag<T> flag) {
        return null;
    }
}

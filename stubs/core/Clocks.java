// Stand-in for the mobile ads SDK's internal clock.
package core;

public class Clocks {
    public static Clocks get() {
        return null;
    }

    public long currentTimeMillis() {
        return 0L;
    }
}

// Stand-in for the Open Measurement SDK's clock.
package util;

public final class Clock {
    public static long nanoTime() {
        return System.nanoTime();
    }
}

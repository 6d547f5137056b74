/*
 * Holds one public mutable int count that starts at zero.
 */
package app.ads2;

public final class CounterState {
        public int count;
    }

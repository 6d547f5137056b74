/*
 * Contract with two calls: stop, and set a timeout in milliseconds.
 */
package app.ads2;

public interface TickListener {
        void stop();

        void setTimeoutMillis(long timeoutMillis);
    }

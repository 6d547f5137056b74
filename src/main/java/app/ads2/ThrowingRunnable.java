/*
 * Runnable-like callback whose execute may throw any checked Exception.
 */
package app.ads2;

public interface ThrowingRunnable {
    void execute() throws Exception;
}

package app.grid;

/**
 * Exception handed out as one shared instance without a stack trace,
 * unless stack traces are enabled.
 */
public final class CachedException
extends ExceptionBase
{
    public static final CachedException INSTANCE = new CachedException();

    public static CachedException getInstance() {
        // Fresh instances only when stack traces are enabled, so each keeps its own trace.
        return ExceptionBase.withStackTrace ? new CachedException() : INSTANCE;
    }

    static {
        // Clears the shared instance's trace once, at class load.
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }
}

// Stand-in for ZXing's com.google.zxing.ReaderException. The real one cannot be the base here: its
// constructors are package-private, so a class outside com.google.zxing cannot extend it.
package app.grid;

/**
 * Stack traces are still captured here; ZXing's ReaderException overrides fillInStackTrace() so
 * that none are recorded.
 */
public abstract class ExceptionBase extends Exception {
    protected static final boolean withStackTrace = false;
    protected static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
}

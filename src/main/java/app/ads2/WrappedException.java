package app.ads2;

public final class WrappedException extends Exception {
    public WrappedException(Throwable th) {
        super(th);
    }
}

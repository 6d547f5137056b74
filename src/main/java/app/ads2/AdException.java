package app.ads2;

/**
 * Carries a numeric error code, fixed at construction and read through getErrorCode.
 */
public class AdException extends Exception {
    public AdException(int i) {
        super();
        this.errorCode = i;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public AdException(int i, String str) {
        super(str);
        this.errorCode = i;
    }

    public AdException(int i, String str, Throwable th) {
        super(str, th);
        this.errorCode = i;
    }

    public final int errorCode;
}

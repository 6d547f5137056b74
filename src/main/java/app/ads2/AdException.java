/*
 * Checked exception that always carries an integer error code, exposed both as a public final
 * field and through getErrorCode, alongside the usual optional message and cause.
 */
package app.ads2;

public class AdException extends Exception {
    public AdException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public AdException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AdException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public final int errorCode;
}

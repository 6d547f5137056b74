/*
 * Unchecked exception with a fixed message; the LiteMessage argument does not change the message.
 */
package app.ads2;

public final class MissingFieldsException extends RuntimeException {
    public MissingFieldsException(LiteMessage message) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }
}

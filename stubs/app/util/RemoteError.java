// Stand-in for the mobile ads SDK's internal remote API error.
package app.util;

public class RemoteError extends Exception {
    public RemoteError(int code, String message) {
        super(message);
    }
}

/*
 * Static helper that builds a RemoteAdSession, passing its five arguments through unchanged and in
 * the same order.
 */
package app.ads2;

import android.content.Context;

public final class ClientFactory implements Producer<RemoteAdSession> {
    public static RemoteAdSession create(long id, Context context, SessionTracker tracker, SessionConfig config, String name) {
        return new RemoteAdSession(id, context, tracker, config, name);
    }
}

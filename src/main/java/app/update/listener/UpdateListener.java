/*
 * Declares a contract for registering, unregistering and creating Listener requests.
 */
package app.update.listener;

import events.Listener;

public interface UpdateListener {
    void register(Listener ln);
    void unregister(Listener ln);
    Listener createRequest(Listener.Request type);
}

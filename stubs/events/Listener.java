// Stand-in for an outside SDK's update-event listener and its request type (app.update.listener.UpdateListener).
package events;

public interface Listener {
    interface Request {
    }
}

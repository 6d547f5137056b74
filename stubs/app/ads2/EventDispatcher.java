// Stand-in for the mobile ads SDK's internal event dispatcher.
package app.ads2;

import java.util.Set;

public class EventDispatcher {
    public EventDispatcher(Set listeners) {
    }
}

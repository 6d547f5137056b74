/*
 * Keeps one SignalData per ad unit id in a HashMap; putting an existing id again replaces its
 * earlier entry.
 */
package ads.signals;

import java.util.HashMap;
import java.util.Map;

public class SignalStore {
    public Map<String, SignalData> signals;

    public SignalStore() {
        signals = new HashMap<String, SignalData>();
    }

    public Map<String, SignalData> getSignals() {
        return signals;
    }

    public SignalData get(String id) {
        return signals.get(id);
    }

    public void put(String id, SignalData signalData) {
        signals.put(id, signalData);
    }

}

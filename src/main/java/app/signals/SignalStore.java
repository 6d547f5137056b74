/*
 * Maps each ad unit id to its latest SignalEntry. putEntry replaces any entry with the same id,
 * and getEntry returns null for an unknown id.
 */
package app.signals;

import java.util.HashMap;
import java.util.Map;

public class SignalStore {

    public Map<String, SignalEntry> entries;

    public SignalStore() {
        entries = new HashMap<String, SignalEntry>();
    }

    public Map<String, SignalEntry> getEntries() {
        return entries;
    }

    public SignalEntry getEntry(String adUnitId) { return entries.get(adUnitId); }

    public void putEntry(String adUnitId, SignalEntry entry) {
        entries.put(adUnitId, entry);
    }
}

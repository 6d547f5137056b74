/*
 * Maps placement id to AdSlot in a plain HashMap. Calling putSlot with an id that is already
 * present replaces the earlier slot, so each id keeps only its latest slot.
 */
package app.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Storage of AdSlots. Keyed per placement id
 */
public class AdSlotRegistry {

    public Map<String, AdSlot> slots = new HashMap<String, AdSlot>();

    public AdSlotRegistry() {
    }

    public Map<String, AdSlot> getSlots() {
        return this.slots;
    }

    public AdSlot getSlot(String placementId) {
        return this.slots.get(placementId);
    }

    public void putSlot(String pId, AdSlot slot) {
        this.slots.put(pId, slot);
    }
}

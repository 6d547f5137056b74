package app.ads;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import adquery.AdResponse;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import id.BidBatch;
import signalapi.SignalCollectionListener;
import signalapi.SignalProvider;

/**
 * Loads one ad response per placement id and reports the collected response
 * ids, keyed by placement id, as a JSON signal string.
 */
public class AdSignalCollector implements SignalProvider {

    /**
     * The registry shared by all collectors.
     */
    public static AdSlotRegistry registry;

    /**
     * Constructs an AdSignalCollector and makes the given registry the shared one.
     *
     * @param adSlotRegistry The registry.
     */
    public AdSignalCollector(AdSlotRegistry adSlotRegistry) {
        // Every new collector replaces the static registry, so all instances use whichever
        // registry was passed last.
        registry = adSlotRegistry;
    }

    /**
     * Returns the ad slot registry. May be null if no collector has been constructed.
     */
    public static AdSlotRegistry getRegistry() {
        return registry;
    }


    @Override
    public void collectSignals(Context context, String[] interstitialUnitIds,
                               String[] rewardedUnitIds, SignalCollectionListener signalCallback) {


        BidBatch collector = new BidBatch();

        for (String unitId: interstitialUnitIds) {
            // Each unit is counted before its load starts, so its callback's decrement always
            // follows the matching increment.
            collector.enter();
            load(context, unitId, AdFormat.INTERSTITIAL, collector);
        }

        for (String unitId: rewardedUnitIds) {
            collector.enter();
            load(context, unitId, AdFormat.REWARDED, collector);
        }

        collector.whenDone(new CollectTask(signalCallback));
    }

    public final void load(
            Context context, String placementId, AdFormat adFormat, BidBatch collector) {

        AdRequest request = new AdRequest.Builder().build();

        AdSlot slot = new AdSlot(placementId);
        SignalLoadCallback cb = new SignalLoadCallback(slot, collector);
        // Slots are keyed by placement id: the same id in both arrays replaces the earlier slot,
        // so only its last load is reported. Slots from earlier calls stay in the registry and are
        // reported again.
        registry.putSlot(placementId, slot);

        AdResponse.load(
                context,
                adFormat,
                request,
                cb
        );
    }

    /**
     * Reads the shared static registry when it runs, not just the slots created by the call that
     * scheduled it.
     */
    public class CollectTask implements Runnable {

        public SignalCollectionListener callback;

        public CollectTask(SignalCollectionListener callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Keeps only the last non-null error seen, and HashMap iteration order decides which
            // one that is.
            String error = null;
            Map<String, String> tokenMap = new HashMap<>();

            // For each unit, record the response ID (null if the ad did not load).
            // If something went wrong,
            // record the error but otherwise proceed with the other units.
            for (Map.Entry<String, AdSlot> e : AdSignalCollector.getRegistry().getSlots().entrySet()) {
                // Keys are visited in HashMap order, not in the order the units were passed.
                AdSlot slot = e.getValue();
                tokenMap.put(slot.getPlacementId(), slot.getResponseId());
                if (slot.getError() != null) {
                    error = slot.getError();
                }
            }

            // If any slot was registered, report the collected ids.
            if (tokenMap.size() > 0) {
                // Any registered slot leads here, even when every load failed; failed placements
                // appear only as null ids.
                JSONObject jsonObject = new JSONObject(tokenMap);
                callback.onSignalsCollected(jsonObject.toString());
            } else {
                if (error == null) {
                    // No slots at all: report an empty signal string.
                    callback.onSignalsCollected("");
                } else {
                    callback.onSignalsCollectionFailed(error);
                }
            }
        }
    }

}

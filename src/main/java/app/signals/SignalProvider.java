/*
 * Collects bidding signals for lists of interstitial and rewarded ad unit ids. collectSignals
 * calls enter() on one shared batch object before each request. requestSignal then registers a
 * SignalEntry per id in the static store and starts an ad load whose listener holds that entry and
 * the batch. Once every request has been started, a SignalsCollector goes to the batch's whenDone.
 * When run, it turns the stored entries into a JSON string of ad unit id to response id, or into a
 * failure message.
 */
package app.signals;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class SignalProvider implements signalapi.SignalProvider {

    /**
     * Static, so all instances share one store, and each constructor call replaces it.
     */
    public static SignalStore store;

    public SignalProvider(SignalStore signalStore) {
        store = signalStore;
    }

    public final void requestSignal(Context context, String adUnitId, AdFormat format, id.BidBatch group) {
        AdRequest adRequest = new AdRequest.Builder().build();
        SignalEntry signalEntry = new SignalEntry(adUnitId);
        SignalListener signalTask = new SignalListener(signalEntry, group);
        // Stored before the load starts, so the entry is present even if the callback runs at
        // once. A repeated ad unit id replaces the earlier entry in the store, while both
        // listeners still report to the batch.
        getStore().putEntry(adUnitId, signalEntry);
        adquery.AdResponse.load(context, format, adRequest, signalTask);
    }

    public class SignalsCollector implements Runnable {
        public signalapi.SignalCollectionListener callback;

        public SignalsCollector(signalapi.SignalCollectionListener callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            Map<String, String> values = new HashMap<>();
            String error = null;

            // Reads every entry in the shared store, including entries left from earlier
            // collections.
            for (Map.Entry<String, SignalEntry> entry : getStore().getEntries().entrySet()) {
                SignalEntry signalEntry = entry.getValue();
                String name = signalEntry.getName();
                String value = signalEntry.getResponseValue();
                if (signalEntry.getError() == null)
                    values.put(name, value);

                // With several failures only one message is kept, and HashMap iteration order
                // decides which one.
                if (signalEntry.getError() != null)
                    error = signalEntry.getError();
            }

            // Any entry without an error yields a JSON object keyed by ad unit id, even if some
            // requests failed.
            if (values.size() > 0) {
                JSONObject json = new JSONObject(values);
                callback.onSignalsCollected(json.toString());
            } else if (error == null) {
                callback.onSignalsCollected("");
            } else {
                callback.onSignalsCollectionFailed(error);
            }
        }
    }

    public static SignalStore getStore() { return store; }

    @Override
    public void collectSignals(Context context, String[] interstitialAdUnitIds, String[] rewardedAdUnitIds, signalapi.SignalCollectionListener callback) {
        id.BidBatch handler = new id.BidBatch();

        // enter() is called once before each request, and the same handler goes to every listener,
        // whose leave() runs on success or failure.
        for (String adUnitId : interstitialAdUnitIds) {
            handler.enter();
            requestSignal(context, adUnitId, AdFormat.INTERSTITIAL, handler);
        }

        for (String adUnitId : rewardedAdUnitIds) {
            handler.enter();
            requestSignal(context, adUnitId, AdFormat.REWARDED, handler);
        }

        // whenDone() is called only after every request has been started.
        handler.whenDone(new SignalsCollector(callback));
    }
}

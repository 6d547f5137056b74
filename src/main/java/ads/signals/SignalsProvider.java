/*
 * Collects ad response signals for interstitial and rewarded ad units and reports them to a
 * listener as one JSON string. collectSignals calls enter on a BidBatch before each load starts,
 * and each load's SignalCallback calls leave when it ends; the runnable given to whenDone does the
 * reporting. loadAd puts a new SignalData into the static SignalStore, which the callback fills
 * in. SignalsCollectedRunnable then replaces the static signal map with one entry per store entry,
 * mapping ad unit id to response id, and passes the map's JSON to the listener.
 */
package ads.signals;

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

public class SignalsProvider implements SignalProvider {
    public static Map<String, String> signalMap;
    public static SignalStore signalStore;

    public SignalsProvider(SignalStore signalStore) {
        // The store field is static, so every instance shares whichever store was passed in last.
        this.signalStore = signalStore;
    }

    public static Map getSignalMap() {
        return signalMap;
    }

    public static Map setSignalMap(Map signalMap) {
        return (SignalsProvider.signalMap = signalMap);
    }

    public static SignalStore getSignalStore() {
        return signalStore;
    }

    @Override
    public void collectSignals(Context context, String[] interstitialAdUnitIds, String[] rewardedAdUnitIds,
            SignalCollectionListener adResponse) {
        BidBatch completer = new BidBatch();

        for (String i : interstitialAdUnitIds) {
            completer.enter();
            loadAd(context, i, AdFormat.INTERSTITIAL, completer);
        }

        for (String i : rewardedAdUnitIds) {
            completer.enter();
            loadAd(context, i, AdFormat.REWARDED, completer);
        }

        completer.whenDone(new SignalsCollectedRunnable(adResponse));
    }

    public final void loadAd(Context context, final String adUnitId, AdFormat adType, BidBatch completer) {
        AdRequest adRequest = (new AdRequest.Builder()).build();
        SignalData signalData = new SignalData(adUnitId);
        SignalCallback adCallback = new SignalCallback(signalData, completer);

        // Stored before the load starts so the callback has an entry to fill; a repeated ad unit
        // id replaces the earlier entry.
        signalStore.put(adUnitId, signalData);

        AdResponse.load(context, adType, adRequest, adCallback);
    }

    public class SignalsCollectedRunnable implements Runnable {
        public SignalCollectionListener callback;

        public SignalsCollectedRunnable(SignalCollectionListener callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Collect responses,
            setSignalMap(new HashMap());
            // Only the last error met while iterating is kept, and HashMap iteration order is not
            // fixed.
            String error = null;
            for (Map.Entry<String, SignalData> entry : getSignalStore().getSignals().entrySet()) {
                SignalData data = entry.getValue();
                getSignalMap().put(data.getAdUnitId(), data.getResponseId());
                if (data.getError() != null) {
                    error = data.getError();
                }
            }

            // if anything was collected, return data
            if (getSignalMap().size() > 0) {
                JSONObject json = new JSONObject(getSignalMap());
                this.callback.onSignalsCollected(json.toString());
            } else if (error == null) {
                // nothing to collect?
                this.callback.onSignalsCollected("");
            } else {
                // Report failures
                this.callback.onSignalsCollectionFailed(error);
            }

        }
    }
}

/*
 * Records the outcome of one ad load into its SignalData, either the response or the error
 * message, and then calls leave on the shared BidBatch that collectSignals entered for that load.
 */
package ads.signals;

import adquery.AdLoadCallback;
import adquery.AdResponse;

import id.BidBatch;

public class SignalCallback extends AdLoadCallback {
    public SignalData signalHolder;
    public BidBatch completer;

    public SignalCallback(SignalData adResponse, BidBatch completer) {
        this.completer = completer;
        signalHolder = adResponse;
    }

    @Override
    public void onFailure(String message) {
        signalHolder.setError(message);
        completer.leave();
    }

    @Override
    public void onSuccess(AdResponse infoHolder) {
        signalHolder.setResponse(infoHolder);
        completer.leave();
    }

}

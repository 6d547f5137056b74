/*
 * Receives the outcome of one ad load and stores either the response or the error on its slot. In
 * both cases it then calls leave on the batch, matching the enter made before that load began.
 */
package app.ads;

import adquery.AdLoadCallback;
import adquery.AdResponse;
import id.BidBatch;

public class SignalLoadCallback extends AdLoadCallback {
    public AdSlot slot;
    public BidBatch collector;

    public SignalLoadCallback(AdSlot slot, BidBatch collector) {
        this.collector = collector;
        this.slot = slot;
    }

    @Override
    public void onFailure(String error) {
        this.slot.setError(error);
        this.collector.leave();
    }

    @Override
    public void onSuccess(AdResponse adResponse) {
        this.slot.setAdResponse(adResponse);
        this.collector.leave();
    }
}

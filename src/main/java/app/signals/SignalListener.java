package app.signals;

/**
 * Each request gets its own listener; it stores the result on its entry, then signals the shared
 * batch object.
 */
public class SignalListener extends adquery.AdLoadCallback {

    public SignalEntry signal;
    public id.BidBatch loader;

    public SignalListener(SignalEntry entry, id.BidBatch batch) {
        loader = batch;
        signal = entry;
    }

    @Override
    public void onFailure(String error) {
        signal.setError(error);
        // The entry is filled in before leave() runs, so anything that runs after leave() sees this
        // result.
        loader.leave();
    }

    @Override
    public void onSuccess(adquery.AdResponse response) {
        signal.setResponse(response);
        loader.leave();
    }
}

package app.signals;

/**
 * Each request gets its own listener; it stores the result on its entry, then signals the shared
 * batch object.
 */
public class SignalListener extends f8.c_2 {

    public SignalEntry signal;
    public id.a_2 loader;

    public SignalListener(SignalEntry entry, id.a_2 batch) {
        loader = batch;
        signal = entry;
    }

    @Override
    public void onFailure(String error) {
        signal.setError(error);
        // The entry is filled in before b() runs, so anything that runs after b() sees this
        // result.
        loader.b();
    }

    @Override
    public void onSuccess(f8.b_2 response) {
        signal.setResponse(response);
        loader.b();
    }
}

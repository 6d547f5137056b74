/*
 * Holds one ad unit's signal result: the ad unit id as its name, plus an error message or a
 * response that the load listener sets.
 */
package app.signals;

public class SignalEntry {

    public String name;
    public String error;
    public adquery.AdResponse response;

    public SignalEntry(String key) {
        name = key;
    }

    public void setError(String message) {
        error = message;
    }

    public void setResponse(adquery.AdResponse res) {
        response = res;
    }

    public String getError() { return error; }

    public String getName() { return name; }

    public adquery.AdResponse getResponse() { return response; }

    /**
     * Returns the response's id, or null while no response has been set, as after a failure.
     */
    public String getResponseValue() {
        if (response != null)
            return response.getId();
        return null;
    }
}

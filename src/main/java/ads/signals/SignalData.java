/*
 * Holds the result of loading one ad unit: the unit id given at construction, plus a response or
 * an error message that the load callback sets later.
 */
package ads.signals;

import adquery.AdResponse;

public class SignalData {
    public AdResponse response;
    public String error;
    public String adUnitId;

    public SignalData(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getError() {
        return error;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdResponse getResponse() {
        return response;
    }

    public String getResponseId() {
        // Null until a response has been set, as after a failed load.
        return response != null ? response.getId() : null;
    }

    public void setError(String message) {
        error = message;
    }

    public void setResponse(AdResponse infoHolder) {
        response = infoHolder;
    }
}

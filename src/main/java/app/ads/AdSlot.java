/*
 * Holds the load state for one placement: the id given at construction, then either an AdResponse
 * or an error string set later by the load callback. getResponseId yields null until a response is
 * stored.
 */
package app.ads;

import adquery.AdResponse;

public class AdSlot {
    public AdResponse adResponse;
    public String placementId;
    public String error;

    public AdSlot(String placementId) {
        this.placementId = placementId;
    }

    public String getError() {
        return this.error;
    }

    public String getPlacementId() {
        return this.placementId;
    }

    public AdResponse getAdResponse() {
        return this.adResponse;
    }

    public String getResponseId() {
        return this.adResponse != null ? this.adResponse.getId() : null;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setAdResponse(AdResponse adResponse) {
        this.adResponse = adResponse;
    }


}

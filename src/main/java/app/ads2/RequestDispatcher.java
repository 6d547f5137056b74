/*
 * Holds one AdRequestData and submits that same request to each target it is applied to.
 */
package app.ads2;

public final class RequestDispatcher implements RequestAction {
    public final AdRequestData adRequest;

    public RequestDispatcher(AdRequestData adRequest) {
        this.adRequest = adRequest;
    }

    @Override // app.ads2.RequestAction
    public final void apply(RequestTarget target) {
        target.submit(this.adRequest);
    }
}

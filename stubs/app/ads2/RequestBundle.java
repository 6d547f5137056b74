// Stand-in for the mobile ads SDK's internal request bundle.
package app.ads2;

public class RequestBundle {
    public RequestBundle(RequestParams request, DeviceParams device, SessionParams session) {
    }
}

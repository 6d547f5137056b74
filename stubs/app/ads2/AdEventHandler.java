// Stand-in for the mobile ads SDK's internal ad event handler.
package app.ads2;

public interface AdEventHandler {
}

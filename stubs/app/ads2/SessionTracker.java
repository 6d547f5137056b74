// Stand-in for the mobile ads SDK's internal session tracker.
package app.ads2;

public interface SessionTracker extends AdSessionCallback {
}

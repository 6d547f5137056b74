// Stand-in for the mobile ads SDK's internal event tracker (not analytics.EventTracker).
package app.ads2;

public class EventTracker {
}

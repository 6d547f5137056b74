// Stand-in for the mobile ads SDK's internal event observer.
package app.ads2;

public interface EventObserver {
}

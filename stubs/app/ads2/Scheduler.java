// Stand-in for the mobile ads SDK's internal scheduler.
package app.ads2;

public interface Scheduler {
}

// Stand-in for the mobile ads SDK's internal ping reporter.
package app.ads2;

public class PingReporter {
}

// Stand-in for the mobile ads SDK's internal task monitor.
package app.ads2;

public class TaskMonitor {
}

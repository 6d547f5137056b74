// Stand-in for the mobile ads SDK's internal task owner.
package app.ads2;

public class TaskOwner {
}

// Stand-in for the mobile ads SDK's internal call target.
package app.ads2;

public class Target {
}

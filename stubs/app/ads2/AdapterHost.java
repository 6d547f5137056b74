// Stand-in for the mobile ads SDK's internal adapter host.
package app.ads2;

public class AdapterHost {
}

// Stand-in for the mobile ads SDK's internal ping channel.
package app.ads2;

public class PingChannel {
}

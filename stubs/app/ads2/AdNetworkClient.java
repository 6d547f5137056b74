// Stand-in for the mobile ads SDK's internal network client.
package app.ads2;

public class AdNetworkClient {
}

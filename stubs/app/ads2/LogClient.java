// Stand-in for the mobile ads SDK's internal event log client.
package app.ads2;

public class LogClient {
}

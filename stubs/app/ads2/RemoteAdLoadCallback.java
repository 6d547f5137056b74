// Stand-in for the mobile ads SDK's internal remote ad load callback.
package app.ads2;

public class RemoteAdLoadCallback {
    public RemoteAdLoadCallback(RemoteAdSession session) {
    }
}

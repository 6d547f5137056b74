// Stand-in for the mobile ads SDK's internal remote ad listener.
package app.ads2;

public class RemoteAdListener {
    public RemoteAdListener(RemoteAdSession session) {
    }
}

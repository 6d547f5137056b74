// Stand-in for the mobile ads SDK's internal protobuf-lite message.
package app.ads2;

public class DetailMessage {
    public static DetailMessage getDefaultInstance() {
        return null;
    }
}

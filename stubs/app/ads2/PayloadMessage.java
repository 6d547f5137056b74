// Stand-in for the mobile ads SDK's internal protobuf-lite message with a payload field.
package app.ads2;

public class PayloadMessage {
    public static PayloadMessage getDefaultInstance() {
        return null;
    }

    public static void setPayload(PayloadMessage message, String payload) {
    }
}

// Stand-in for the mobile ads SDK's internal builder of ProtoMessage.
package app.ads2;

public class ProtoMessageBuilder {
    public ProtoMessageBuilder(ProtoMarker marker) {
    }
}

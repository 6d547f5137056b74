/*
 * Builder for PayloadMessage, starting from its default instance. setPayload copies on write: when
 * needsCopy is set it copies the instance once and clears the flag, so later sets write to that
 * same copy.
 */
package app.ads2;

public final class ProtoBuilder extends MessageBuilder<PayloadMessage, ProtoBuilder> implements MessageSource {
    public ProtoBuilder() {
        super(PayloadMessage.getDefaultInstance());
    }

    public final ProtoBuilder setPayload(String payload) {
        if (this.needsCopy) {
            copyInstance();
            this.needsCopy = false;
        }
        PayloadMessage.setPayload(this.instance, payload);
        return this;
    }

    public ProtoBuilder(ProtoMarker marker) {
        super(PayloadMessage.getDefaultInstance());
    }
}

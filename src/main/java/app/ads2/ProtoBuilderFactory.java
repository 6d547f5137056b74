/*
 * Builder for DetailMessage that starts from its default instance and adds no setters of its own.
 */
package app.ads2;

public final class ProtoBuilderFactory extends MessageBuilder<DetailMessage, ProtoBuilderFactory> implements MessageSource {
    public ProtoBuilderFactory(ProtoMarker marker) {
        super(DetailMessage.getDefaultInstance());
    }
}

// Stand-in for the mobile ads SDK's internal protobuf-lite builder base.
package app.ads2;

public class MessageBuilder<M, B> {
    public M instance;
    public boolean needsCopy;

    public MessageBuilder(M defaultInstance) {
    }

    public void copyInstance() {
    }
}

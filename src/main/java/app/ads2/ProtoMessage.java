/*
 * Message with two ByteData fields and a presence bit field. Its one default instance is created
 * and registered with BaseMessage when the class loads. The static setters mark presence, bit 1
 * for field1 and bit 2 for field2, and then store the value.
 */
package app.ads2;

public final class ProtoMessage extends BaseMessage<ProtoMessage, ProtoMessageBuilder> implements MessageSource {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private ByteData field1;
    private ByteData field2;
    private byte memoizedIsInitialized = 2;

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        BaseMessage.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    public ProtoMessage() {
        ByteData empty = ByteData.EMPTY;
        this.field1 = empty;
        this.field2 = empty;
    }

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override // app.ads2.BaseMessage
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The switch is on method minus 1. Method 1 returns the memo byte, 3 the message info, 4 a
        // new message, 5 a new builder and 6 the default instance. Method 2, or any other value,
        // stores 1 in the memo if arg0 is non-null and 0 otherwise.
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            default:
                this.memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                return BaseMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setField1(ProtoMessage protoMessage, ByteData value) {
        // Presence bits are OR-ed, so setting field1 and then field2 leaves bitField0 at 3.
        protoMessage.bitField0 |= 1;
        protoMessage.field1 = value;
    }

    public static void setField2(ProtoMessage protoMessage, ByteData value) {
        protoMessage.bitField0 |= 2;
        protoMessage.field2 = value;
    }
}

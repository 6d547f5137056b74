/*
 * Pairs a LiteMessage with an info string and an object array, and decodes a flags integer from
 * the start of the string. isFlagged tests bit 2 of flags. getMode returns 1 when bit 1 is set and
 * 2 otherwise.
 */
package app.ads2;

public final class ProtoMessageInfo implements MessageInfo {
    public final int flags;
    public final String info;
    public final Object[] objects;

    public final LiteMessage message;

    public ProtoMessageInfo(LiteMessage message, String info, Object[] objects) {
        this.message = message;
        this.info = info;
        this.objects = objects;
        char charAt = info.charAt(0);
        // A first char below 0xD800 is the whole value. A first char of 3 gives flags 3, so
        // getMode returns 1 and isFlagged returns true.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Values of 0xD800 and above carry 13 bits per char, continued until a smaller char ends them
        int result = charAt & 8191;
        int shift = 13;
        int index = 1;
        while (true) {
            int next = index + 1;
            char nextChar = info.charAt(index);
            if (nextChar >= 55296) {
                result |= (nextChar & 8191) << shift;
                shift += 13;
                index = next;
            } else {
                // The ending char adds its full value at the current shift. Chars 0xE001 then 2
                // give (0xE001 & 8191) = 1, then 1 | (2 << 13) = 16385.
                this.flags = result | (nextChar << shift);
                return;
            }
        }
    }

    @Override // app.ads2.MessageInfo
    public final LiteMessage getMessage() {
        return this.message;
    }

    @Override // app.ads2.MessageInfo
    public final boolean isFlagged() {
        return (this.flags & 2) == 2;
    }

    public final String getInfo() {
        return this.info;
    }

    public final Object[] getObjects() {
        return this.objects;
    }

    @Override // app.ads2.MessageInfo
    public final int getMode() {
        return (this.flags & 1) != 1 ? 2 : 1;
    }
}

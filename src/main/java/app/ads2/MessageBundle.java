/*
 * Holds the items, metadata, count and timestamp set at construction, and static getters return
 * each one for a given bundle. The list is stored as passed, so later caller changes show through
 * getItems. The count is stored separately from items.size(), so the two can differ.
 */
package app.ads2;

import java.util.List;

public final class MessageBundle {
    public final long timestamp;
    public final List<BundleItem> items;
    public final BundleMetadata metadata;
    public final int count;

    public MessageBundle(List<BundleItem> items, BundleMetadata metadata, int count, long timestamp, BundleToken token, byte[] bytes) {
        this.items = items;
        this.metadata = metadata;
        this.count = count;
        this.timestamp = timestamp;
    }

    public static int getCount(MessageBundle messageBundle) {
        return messageBundle.count;
    }

    public static long getTimestamp(MessageBundle messageBundle) {
        return messageBundle.timestamp;
    }

    public static List getItems(MessageBundle messageBundle) {
        return messageBundle.items;
    }

    public static BundleMetadata getMetadata(MessageBundle messageBundle) {
        return messageBundle.metadata;
    }
}

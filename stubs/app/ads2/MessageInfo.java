// Stand-in for the mobile ads SDK's internal protobuf-lite message info.
package app.ads2;

public interface MessageInfo {
    LiteMessage getMessage();

    boolean isFlagged();

    int getMode();
}

// Stand-in for the mobile ads SDK's internal protobuf-lite message interface.
package app.ads2;

public interface LiteMessage {
}

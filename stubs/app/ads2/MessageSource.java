// Stand-in for the mobile ads SDK's internal protobuf-lite message-or-builder marker.
package app.ads2;

public interface MessageSource {
}

// Stand-in for the mobile ads SDK's internal protobuf-lite builder token.
package app.ads2;

public final class ProtoMarker {
}

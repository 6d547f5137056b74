// Stand-in for the mobile ads SDK's internal protobuf-lite byte string.
package app.ads2;

public class ByteData {
    public static ByteData EMPTY;
}

// Stand-in for the mobile ads SDK's internal protobuf-lite enum lookup (0: unknown).
package app.ads2;

public final class CodeMapper {
    public static int fromValue(int value) {
        return 0;
    }
}

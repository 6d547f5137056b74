// Stand-in for the mobile ads SDK's internal Open Measurement argument checks (check nothing here).
package app.ads2;

public final class Arguments {
    public static void checkNotEmpty(String value, String message) {
    }
}

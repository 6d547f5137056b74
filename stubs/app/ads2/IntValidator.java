// Stand-in for the mobile ads SDK's internal protobuf-lite enum verifier.
package app.ads2;

public interface IntValidator {
    boolean isValid(int value);
}

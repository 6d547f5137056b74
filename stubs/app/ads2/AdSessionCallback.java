// Stand-in for the mobile ads SDK's internal ad session callback.
package app.ads2;

public interface AdSessionCallback {
}

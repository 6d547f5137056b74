// Stand-in for the mobile ads SDK's internal dispatch listener.
package app.ads2;

public interface DispatchListener {
}

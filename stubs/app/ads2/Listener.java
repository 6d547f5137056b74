// Stand-in for the mobile ads SDK's internal listener.
package app.ads2;

public interface Listener {
}

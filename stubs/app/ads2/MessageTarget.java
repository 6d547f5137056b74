// Stand-in for the mobile ads SDK's internal message target.
package app.ads2;

public interface MessageTarget {
}

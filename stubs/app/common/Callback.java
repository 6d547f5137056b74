// Stand-in for the mobile ads SDK's internal callback marker.
package app.common;

public interface Callback {
}

// Stand-in for the mobile ads SDK's internal time base.
package app.ads2;

public interface TimeBase {
}

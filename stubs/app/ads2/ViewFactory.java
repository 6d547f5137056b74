// Stand-in for the mobile ads SDK's internal view factory.
package app.ads2;

public class ViewFactory {
}

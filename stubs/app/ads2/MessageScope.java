// Stand-in for the mobile ads SDK's internal message scope.
package app.ads2;

public interface MessageScope {
}

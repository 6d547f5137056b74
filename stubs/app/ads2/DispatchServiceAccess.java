// Stand-in for the mobile ads SDK's internal service access token.
package app.ads2;

public class DispatchServiceAccess {
}

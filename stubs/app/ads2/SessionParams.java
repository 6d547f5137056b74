// Stand-in for the mobile ads SDK's internal session parameters.
package app.ads2;

public class SessionParams {
}

// Stand-in for the mobile ads SDK's internal content listener.
package app.ads2;

public class ContentListener {
}

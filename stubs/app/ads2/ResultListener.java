// Stand-in for the mobile ads SDK's internal result listener.
package app.ads2;

public class ResultListener {
}

// Stand-in for the mobile ads SDK's internal ad request data.
package app.ads2;

public class AdRequestData {
}

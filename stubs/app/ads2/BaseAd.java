// Stand-in for the mobile ads SDK's internal ad base.
package app.ads2;

public class BaseAd {
}

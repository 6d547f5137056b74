// Stand-in for the mobile ads SDK's internal ad configuration.
package app.ads2;

public class AdConfig {
}

// Stand-in for the mobile ads SDK's internal bundle token.
package app.ads2;

public class BundleToken {
}

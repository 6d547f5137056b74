// Stand-in for the mobile ads SDK's internal bundle item.
package app.ads2;

public class BundleItem {
}

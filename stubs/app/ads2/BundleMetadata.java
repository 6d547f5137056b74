// Stand-in for the mobile ads SDK's internal bundle metadata.
package app.ads2;

public class BundleMetadata {
}

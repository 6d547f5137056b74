// Stand-in for the mobile ads SDK's internal per-ad component type that AdLoadQueue bounds R by. Its simple
// name is taken in app.ads2 by the provider-graph file AdComponent (kept out of the build), so it
// lives in this package and AdLoadQueue imports it.
package app.ads2.sdk;

public interface AdComponent<AdT> {
}

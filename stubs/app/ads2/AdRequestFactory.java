// Stand-in for the mobile ads SDK's internal ad request factory.
package app.ads2;

public interface AdRequestFactory<R, AdT> {
}

// Stand-in for the mobile ads SDK's internal load result.
package app.ads2;

public class LoadResult<R, AdT> {
}

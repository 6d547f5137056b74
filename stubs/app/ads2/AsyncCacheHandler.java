// Stand-in for the mobile ads SDK's internal asynchronous URL cache handler.
package app.ads2;

public interface AsyncCacheHandler extends CacheHandler {
}

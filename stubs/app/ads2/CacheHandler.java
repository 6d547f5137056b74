// Stand-in for the mobile ads SDK's internal URL cache handler.
package app.ads2;

public interface CacheHandler {
    void load(String url, String[] params);

    void loadAsync(String url, String[] params, AsyncUrlTask task);
}

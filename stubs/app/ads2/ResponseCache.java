// Stand-in for the mobile ads SDK's internal response cache.
package app.ads2;

public class ResponseCache {
}

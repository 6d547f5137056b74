// Stand-in for the mobile ads SDK's internal load throttling policy.
package app.ads2;

public interface LoadPolicy {
    boolean canLoad(Object key);
}

// Stand-in for the mobile ads SDK's internal request target.
package app.ads2;

public interface RequestTarget {
    void submit(AdRequestData request);
}

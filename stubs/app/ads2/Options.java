// Stand-in for the mobile ads SDK's internal call options.
package app.ads2;

public class Options {
    public int code;
}

// Stand-in for the mobile ads SDK's internal value factory.
package app.ads2;

public interface ValueFactory {
    Object get();
}

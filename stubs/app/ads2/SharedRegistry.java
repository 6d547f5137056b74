// Stand-in for the mobile ads SDK's internal shared registry.
package app.ads2;

public class SharedRegistry {
}

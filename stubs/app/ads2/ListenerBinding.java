// Stand-in for the mobile ads SDK's internal listener binding.
package app.ads2;

public class ListenerBinding<T> {
}

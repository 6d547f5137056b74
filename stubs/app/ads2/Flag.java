// Stand-in for the mobile ads SDK's internal typed flag (read nothing here).
package app.ads2;

public class Flag<T> {
    public T getValue() {
        return null;
    }
}

// Stand-in for the mobile ads SDK's internal logger (the shaded MP4 parser).
package app.ads2;

public class ClassLogger {
    public static ClassLogger forClass(Class<?> type) {
        return null;
    }
}

// Stand-in for the mobile ads SDK's internal collection helpers (dagger style).
package app.ads2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SetFactory {
    public static <T> List<T> presizedList(int size) {
        return new ArrayList<>(size);
    }

    public static <T> Set<T> withExpectedSize(int size) {
        return new HashSet<>(size);
    }
}

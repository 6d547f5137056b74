// Stand-in for the Play services object wrapper factory.
package wrapping;

import remote.ObjectHandle;

public final class Wrappers {
    public static ObjectHandle wrap(Object value) {
        return null;
    }
}

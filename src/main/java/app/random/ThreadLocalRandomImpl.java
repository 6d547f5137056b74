/*
 * Supplies, through getImpl, the java.util.Random held in its ImplStorage field.
 */
package app.random;

import java.util.Random;

public final class ThreadLocalRandomImpl extends AbstractPlatformRandom {
    public final ImplStorage implStorage = new ImplStorage();

    @Override
    public Random getImpl() {
        return implStorage.get();
    }
}

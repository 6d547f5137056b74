// Stand-in for kotlin-stdlib's kotlin.random.AbstractPlatformRandom, rebased on the app's copy of
// kotlin.random.Random (RandomGenerator): every draw comes from the java.util.Random that getImpl() gives.
package app.random;

import java.util.Random;

/**
 * Kotlin's version also sends nextLong, nextDouble, nextFloat, nextBoolean and nextBytes to
 * getImpl(); they are not overridden here.
 */
public abstract class AbstractPlatformRandom extends RandomGenerator {
    public abstract Random getImpl();

    @Override
    public int nextBits(int bitCount) {
        return kotlin.random.RandomKt.takeUpperBits(getImpl().nextInt(), bitCount);
    }

    @Override
    public int nextRawInt() {
        return getImpl().nextInt();
    }

    @Override
    public int nextIntBounded(int until) {
        return getImpl().nextInt(until);
    }
}

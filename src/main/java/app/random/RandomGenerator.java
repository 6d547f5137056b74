/*
 * Draws random ints from ranges on top of three abstract primitives. A shared DefaultRandom
 * forwards each call to the ThreadLocalRandomImpl held in implementation.
 */
package app.random;

import java.io.Serializable;

public abstract class RandomGenerator {
    public static final DefaultRandom defaultInstance = new DefaultRandom();
    public static final RandomGenerator implementation = new ThreadLocalRandomImpl();

    public static final RandomGenerator getImplementation() {
        return implementation;
    }

    public abstract int nextRawInt();

    public abstract int nextBits(int bitCount);

    public abstract int nextIntBounded(int until);

    public int nextIntInRange(int from, int until) {
        // checkRangeBounds rejects ranges where until is not greater than from.
        kotlin.random.RandomKt.checkRangeBounds(from, until);
        int range = until - from;
        // Example: from -2,000,000,000 and until 2,000,000,000 overflow to a negative range and
        // take this loop. From Integer.MIN_VALUE and until 0 wrap to exactly Integer.MIN_VALUE,
        // which the power-of-two branch handles with 31 bits.
        if (range <= 0 && range != Integer.MIN_VALUE) {
            // the range does not fit in an int: draw until the value lands in [from, until)
            int value;
            do {
                value = nextRawInt();
            } while (from > value || until <= value);
            return value;
        }
        int offset;
        // For range 8, -8 & 8 is 8, fastLog2 gives 3, and nextBits(3) yields 0 to 7.
        if ((-range & range) == range) {
            // power-of-two range: take exactly the needed number of bits
            offset = nextBits(kotlin.random.RandomKt.fastLog2(range));
        } else {
            // reject draws that would bias the remainder
            int bits;
            // bits - offset is the start of the block of range values holding bits, and adding
            // range - 1 overflows when that block is cut off at the top. For example, range 3 and
            // bits 2,147,483,647 give offset 1, and 2,147,483,646 + 2 overflows, so the loop
            // redraws.
            do {
                bits = nextRawInt() >>> 1;
                offset = bits % range;
            } while (bits - offset + (range - 1) < 0);
        }
        return from + offset;
    }

    public static final class DefaultRandom extends RandomGenerator implements Serializable {
        public static final class SerializedDefaultRandom implements Serializable {
            private static final long serialVersionUID = 0L;
            public static final RandomGenerator.DefaultRandom.SerializedDefaultRandom instance = new RandomGenerator.DefaultRandom.SerializedDefaultRandom();

            /**
             * Deserialising this proxy yields the shared defaultInstance, so a round trip leaves a
             * single DefaultRandom.
             */
            private final Object readResolve() {
                return defaultInstance;
            }
        }

        private final Object writeReplace() {
            return RandomGenerator.DefaultRandom.SerializedDefaultRandom.instance;
        }

        @Override
        public int nextBits(int bitCount) {
            return RandomGenerator.getImplementation().nextBits(bitCount);
        }

        @Override
        public int nextRawInt() {
            return RandomGenerator.getImplementation().nextRawInt();
        }

        @Override
        public int nextIntBounded(int until) {
            return RandomGenerator.getImplementation().nextIntBounded(until);
        }

        @Override
        public int nextIntInRange(int from, int until) {
            return RandomGenerator.getImplementation().nextIntInRange(from, until);
        }

        public DefaultRandom() {
        }
    }
}

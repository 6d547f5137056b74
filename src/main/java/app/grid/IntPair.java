package app.grid;

/**
 * Utility class which represents a pair of integers.
 */
public final class IntPair
{
    public int first;
    public int second;

    public int getSecond() {
        return this.second;
    }

    public int getFirst() {
        return this.first;
    }
    
    /**
     * Test whether two pairs hold the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof IntPair) {
            IntPair other = (IntPair) o;
            // Equal only when both fields match. No subclass check is needed because the class is
            // final.
            return first == other.first && second == other.second;
        } else {
            return false;
        }
    }

    /**
     * Returns an integer hash for this pair.
     */
    @Override
    public int hashCode() {
        // Scales first so that (1,0) and (0,1) hash differently. Equal pairs always give equal
        // hashes.
        return 32713 * first + second;
    }
    
    /**
     * Returns a printable string for this pair.
     */
    @Override
    public String toString() {
        // For example, first 3 and second 4 print as 3x4.
        return "" + first + 'x' + second;
    }
}

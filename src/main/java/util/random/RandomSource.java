/*
 * Subclasses supply getRandom; randomInt(k) returns 0 to k-1 and throws IllegalArgumentException
 * when k is zero or negative.
 */
package util.random;

import java.util.Random;

/**
 * Base class for random generators.
 */
public abstract class RandomSource extends RandomHolder {

    public final int randomInt(int k) {
        return getRandom().nextInt(k);
    }

    public abstract Random getRandom();
}

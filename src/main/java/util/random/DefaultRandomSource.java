/*
 * Random source that returns the Random held in a ValueHolder; RandomHolder picks it on known SDK
 * levels below 34.
 */
package util.random;

import java.util.Random;

import holder.ValueHolder;

public final class DefaultRandomSource extends RandomSource {

    public final ValueHolder random;

    public DefaultRandomSource() {
        super();
        random = new ValueHolder(1);
    }

    @Override
    public final Random getRandom() {
        // The cast assumes the holder yields a Random.
        return (Random) random.get();
    }

}

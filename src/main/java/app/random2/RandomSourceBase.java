/*
 * Implements nextInt2 with the subclass's java.util.Random, yielding 0 inclusive to i2 exclusive.
 */
package app.random2;

import java.util.Random;

public abstract class RandomSourceBase extends RandomSource {
    public abstract Random getRandom();

    @Override
    public int nextInt2(int i2) {
        return getRandom().nextInt(i2);
    }
}

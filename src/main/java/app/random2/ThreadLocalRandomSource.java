/*
 * Supplies RandomSourceBase with the Random from its RandomHolder, failing with an exception if
 * get() returns null.
 */
package app.random2;

import java.util.Random;

import internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomSourceBase {

    private final RandomHolder threadLocal = new RandomHolder();

    @Override
    public Random getRandom() {
        Object obj = threadLocal.get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}

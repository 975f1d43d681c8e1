/*
 * Abstract source of bounded ints; Default forwards every nextInt2 call to the instance
 * PlatformSupport supplies.
 */
package app.random2;

import java.io.Serializable;

import internal.DefaultConstructorMarker;

import platform.PlatformSupport;

/**
 * Base class for random number sources.
 */
public abstract class RandomSource {

    public static final Default Default = new Default(null);
    /**
     * Obtained once at class initialization; Default reads it on each call.
     */
    private static final RandomSource defaultImpl = PlatformSupport.INSTANCE.defaultRandom();

    public static final RandomSource getDefaultImpl() {
        return defaultImpl;
    }

    public abstract int nextInt2(int i2);

    /**
     * Delegates every call to the platform default source.
     */
    public static final class Default extends RandomSource implements Serializable {
        /**
         * The marker argument is unused; it only chains to the private constructor.
         */
        public Default(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Default() {}

        @Override
        public int nextInt2(int i2) {
            return RandomSource.getDefaultImpl().nextInt2(i2);
        }
    }

}

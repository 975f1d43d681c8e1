/*
 * Wraps a provider constructor in a key; getting from the key builds a provider over a newly
 * loaded host.
 */
package provider;

import android.content.Context;

import java.util.function.Function;

/**
 * Keys that make a provider over the app's elements.
 */
public final class ProviderRegistry {
    private ProviderRegistry() {
    }

    public static <T extends ProviderBase> ProviderKey<T> key(Function<ProviderContext.Host, T> factory) {
        return new ProviderKey<>(factory);
    }

    public static final class ProviderKey<T extends ProviderBase> {
        private final Function<ProviderContext.Host, T> factory;

        ProviderKey(Function<ProviderContext.Host, T> factory) {
            this.factory = factory;
        }

        /**
         * Each call runs the factory again on a fresh host, so two calls give two providers; keep
         * the result to share one.
         */
        public T get(Context context) {
            return factory.apply(ProviderContext.load());
        }
    }
}

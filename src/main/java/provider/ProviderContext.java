/*
 * Gives providers a Host whose lookups go to the result of one Elements.load() call, made each
 * time load runs.
 */
package provider;

import elements.Elements;

/**
 * Where providers find their elements.
 */
public final class ProviderContext {
    private ProviderContext() {
    }

    @FunctionalInterface
    public interface Host extends Elements.ElementLookup {
    }

    static Host load() {
        return Elements.load()::get;
    }
}

package app.settings;

import elements.Elements;

/**
 * Where settings read their values.
 */
public final class AppAction {
    private AppAction() {
    }

    @FunctionalInterface
    public interface Source extends Elements.ElementLookup {
    }
}

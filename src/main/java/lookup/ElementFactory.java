package lookup;

import java.util.function.IntFunction;

import elements.Elements;

/**
 * Makes an element lookup from a function of the key.
 */
public final class ElementFactory {
    private ElementFactory() {
    }

    public static Elements.ElementLookup create(IntFunction<Object> resolver) {
        return resolver::apply;
    }
}

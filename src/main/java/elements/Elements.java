package elements;

import lookup.ElementFactory;
import lookup.ElementSource;

/**
 * The app's config: elements looked up by an int key. The app names its elements in its config
 * entity, a class with a static getElements() at a fixed name.
 */
public final class Elements {
    static final String CONFIG_ENTITY = "jp.co.ixnerex.cenc.config.app.MyConfigEntity";

    private Elements() {
    }

    @FunctionalInterface
    public interface ElementLookup {
        /** Null when the key names no element. */
        Object get(int key);
    }

    /** Later lookups override earlier ones. */
    public static ElementLookup merge(ElementLookup... lookups) {
        return key -> {
            for (int i = lookups.length - 1; i >= 0; i--) {
                Object element = lookups[i].get(key);
                if (element != null) {
                    return element;
                }
            }
            return null;
        };
    }

    /** The config entity's elements; the library's own ones when the app ships no entity. */
    public static ElementLookup load() {
        try {
            return (ElementLookup) Class.forName(CONFIG_ENTITY).getMethod("getElements").invoke(null);
        } catch (ClassNotFoundException e) {
            return ElementFactory.create(ElementSource::resolve);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

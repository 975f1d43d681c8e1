package app.settings;

import java.util.Optional;

/**
 * Typed settings over a source of elements.
 */
public abstract class Settings {
    private final AppAction.Source source;

    protected Settings(AppAction.Source source) {
        this.source = source;
    }

    /** Empty when the key names no class. */
    @SuppressWarnings("unchecked")
    protected <T> Optional<Class<? extends T>> findClass(int key) {
        Object element = source.get(key);
        return element instanceof Class ? Optional.of((Class<? extends T>) element) : Optional.empty();
    }

    /** Empty when the key names no instance of the type. */
    protected <T> Optional<T> findInstance(Class<T> type, int key) {
        Object element = source.get(key);
        return type.isInstance(element) ? Optional.of(type.cast(element)) : Optional.empty();
    }
}

package provider;

import java.util.Optional;

/**
 * A provider reads typed elements from its host.
 */
public abstract class ProviderBase {
    private final ProviderContext.Host host;

    protected ProviderBase(ProviderContext.Host host) {
        this.host = host;
    }

    /** Empty when the key names no element of the type. */
    protected <T> Optional<T> find(Class<T> type, int key) {
        Object element = host.get(key);
        return type.isInstance(element) ? Optional.of(type.cast(element)) : Optional.empty();
    }
}

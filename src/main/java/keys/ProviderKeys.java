package keys;

/**
 * Config keys read by the providers (not resource ids).
 */
public final class ProviderKeys {
    /** The button slots of the expanded Cast controller: an app.config.ConfigLookup.Lookup. */
    public static final int CONFIG_LOOKUP = 101;

    private ProviderKeys() {
    }
}

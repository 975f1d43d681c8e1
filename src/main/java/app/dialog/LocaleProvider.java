package app.dialog;

import app.playback.resolver.SphericalMetadata;
import app.playback.resolver.SphericalMetadataFactory;

/**
 * Supplies the default {@link SphericalMetadata}.
 */
public final class LocaleProvider {
    public static LocaleProvider INSTANCE = null;

    static {
        new LocaleProvider();
    }

    private LocaleProvider() {
        LocaleProvider.INSTANCE = this;
    }

    /**
     * Delegates to the factory on every call. Nothing is cached here.
     */
    public SphericalMetadata getDefault() {
        return SphericalMetadataFactory.INSTANCE.createDefault();
    }
}

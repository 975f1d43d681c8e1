package preference;

import settings.DefaultSettingsHandler;

/**
 * The player settings' name for {@link DefaultSettingsHandler}.
 */
public final class PreferenceDefaults {
    public static final DefaultSettingsHandler MODULE$ = DefaultSettingsHandler.MODULE$;

    private PreferenceDefaults() {
    }
}

/*
 * Resolves a button-id Lookup from the ConfigProvider fetched for a context; when none is
 * registered, EMPTY answers every id with Optional.empty().
 */
package app.config;

import android.content.Context;

import controls.ControlButtonRegistry;

import java.util.Optional;

public class ConfigLookup {

    public static Lookup fromContext(Context context) {
        return ConfigProvider.LOADER.get(context).getLookup();
    }

    @FunctionalInterface
    public interface Lookup {
        Optional<ControlButtonRegistry.ButtonSpec> find(int buttonId);
    }

    static final Lookup EMPTY = buttonId -> Optional.empty();

}

package lookup;

import java.util.Optional;

import app.config.ConfigLookup;
import controls.ControlButtonRegistry;
import keys.ProviderKeys;

/**
 * The library's own elements, under the app's.
 */
public final class ElementSource {
    /** The expanded Cast controller's slots 1 and 2 rewind and forward by the player's seek steps. */
    private static final ControlButtonRegistry.ButtonType[] CONTROLLER_SLOTS = {
            null, ControlButtonRegistry.ButtonType.STD_backward, ControlButtonRegistry.ButtonType.STD_forward, null};

    private ElementSource() {
    }

    public static Object resolve(int key) {
        if (key == ProviderKeys.CONFIG_LOOKUP) {
            return (ConfigLookup.Lookup) slot -> slot < 0 || slot >= CONTROLLER_SLOTS.length || CONTROLLER_SLOTS[slot] == null
                    ? Optional.empty()
                    : ControlButtonRegistry.standard().get(CONTROLLER_SLOTS[slot]);
        }
        return null;
    }
}

package launcher;

import android.content.Context;

import java.util.Optional;

import elements.Elements;
import ids.ActivityIds;

/**
 * Finds the player activity the app names in its config (the Cast-capable player).
 */
public final class CastLauncherResolver {
    public static final CastLauncherResolver INSTANCE = new CastLauncherResolver();

    private CastLauncherResolver() {
    }

    public CastLauncherResolver get(Context context) {
        return this;
    }

    /** Empty when the config names no player activity. */
    public Optional<Class<?>> findPlayerActivity(Context context) {
        Object element = Elements.load().get(ActivityIds.castPlayer);
        return element instanceof Class ? Optional.of((Class<?>) element) : Optional.empty();
    }
}

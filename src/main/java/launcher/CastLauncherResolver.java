package launcher;

import android.content.Context;

import java.util.Optional;

import elements.Elements;
import ids.ActivityIds;

import jp.co.ixnerex.cencplayerlib.player.PlayerActivity;

/**
 * Finds the player activity the app names in its config (the Cast-capable player); the library's
 * own player where the config names none.
 */
public final class CastLauncherResolver {
    public static final CastLauncherResolver INSTANCE = new CastLauncherResolver();

    private CastLauncherResolver() {
    }

    public CastLauncherResolver get(Context context) {
        return this;
    }

    public Optional<Class<?>> findPlayerActivity(Context context) {
        Object element = Elements.load().get(ActivityIds.castPlayer);
        return Optional.of(element instanceof Class ? (Class<?>) element : PlayerActivity.class);
    }
}

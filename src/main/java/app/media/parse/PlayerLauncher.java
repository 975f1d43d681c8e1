/*
 * Starts the player screen by choosing among candidate launchers and firing the intent that the
 * winning launcher builds. The candidates come from a provider whose class name is read from a
 * string resource and instantiated by reflection. When that resource is empty, a built-in provider
 * is used, which offers one launcher with a fixed score. Every launcher scores the playback
 * config, and the first one with the strictly highest score builds the intent carrying the movie,
 * start position and config.
 */
package app.media.parse;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import jp.co.ixnerex.cencplayerlib.player.StringRes;

import launcher.CastLauncherResolver;

public class PlayerLauncher {
    private static Launcher selectLauncher(Context context, PlaybackConfig config) {
        // Starts at the lowest finite float so that any higher score replaces it. Because the
        // comparison is strict, ties keep the earlier launcher, and a NaN score is never chosen.
        // If there are no launchers, the result is null.
        float maxScore = 0 - Float.MAX_VALUE;
        Launcher selectedLauncher = null;

        // A new provider and new launchers are created on every launch, so no selection state
        // carries over between calls.
        for (Launcher launcher : getLauncherProvider(context).getLaunchers(context)) {
            float score = launcher.score(context, config);

            if (maxScore < score) {
                selectedLauncher = launcher;
                maxScore = score;
            }
        }

        return selectedLauncher;
    }

    // Uses the provider class named in the resources, or the default one
    private static LauncherProvider getLauncherProvider(Context context) {
        final String className = context.getString(StringRes.launcherProviderClass);

        if (!TextUtils.isEmpty(className)) {
            try {
                // The named class needs an accessible no-argument constructor. Reflection failures
                // are rethrown unchecked rather than falling back to the default provider.
                return (LauncherProvider) Class.forName(className).newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException(ex);
            }
        }

        return new PlayerLauncher.DefaultLauncherProvider();
    }

    public static void launch(Context context, PlaybackConfig config, MediaRequest movie, Long position) {
        context.startActivity(selectLauncher(context, config).createIntent(context, config, movie, position));
    }

    public interface Launcher {
        float score(Context context, PlaybackConfig config);

        Intent createIntent(Context context, PlaybackConfig config, MediaRequest movie, Long position);
    }

    public interface LauncherProvider {
        Launcher[] getLaunchers(Context context);
    }

    private static class DefaultLauncher implements Launcher {
        @Override
        public float score(Context context, PlaybackConfig config) {
            // This fixed middle score beats any lower-scoring launcher, and it loses to any
            // launcher a custom provider scores above 0.5.
            return 0.5f;
        }

        @Override
        public Intent createIntent(Context context, PlaybackConfig config, MediaRequest movie, Long position) {
            // The player activity class is looked up through CastLauncherResolver, and null is
            // used if none is found.
            final Class<?> activity = (Class<?>) CastLauncherResolver.INSTANCE.get(context).findPlayerActivity(context).orElse(null);

            // The receiving activity reads these values back under the keys "movie", "position"
            // and "app_params".
            return new Intent(context, activity)
               .putExtra("movie", movie)
               .putExtra("position", position)
               .putExtra("app_params", config);
        }
    }
    public static class DefaultLauncherProvider implements LauncherProvider {
        @Override
        public Launcher[] getLaunchers(Context context) { return new Launcher[] { new DefaultLauncher() }; }
    }
}

/*
 * Builds and starts intents for the video player. Every path goes through createPlayerIntent,
 * which settles the spherical metadata, picks the player activity class from string resources, and
 * fills playback extras from PlayerSettings and StorageConfigs. When a file is given, its registry
 * data can add a post-play intent, and the file URI becomes the intent data; otherwise the caller
 * sets the data URI. playUri can instead hand the URI to PlayerHub when a string resource says so.
 */
package app.deeplink;

import W3.x0_2;

import X3.P0_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.net.URI;

import app.dialog.DataFileRegistry;
import app.drm.video.PlayerIntentKeys;
import app.playback.resolver.SphericalMetadata;
import app.storage.StorageConfigs;

import S3.V_2;

import res.StringRes;

import jp.co.ixnerex.cencplayerlib.player.PlayerHub;
import jp.co.ixnerex.toaster.video.VideoPlayerActivity;

public final class PlayerIntentFactory {
    /**
     * Assigned by the private constructor when the class loads; PlayerLauncher reaches the factory
     * through it.
     */
    public static PlayerIntentFactory MODULE$ = null;

	static {
		new PlayerIntentFactory();
	}

	private PlayerIntentFactory() {
		MODULE$ = this;
	}

    private Intent createIntentForUri(final Context context, final Uri uri) {
        try {
            if ("file".equals(uri.getScheme())) {
                return createPlayerIntent(context, new File(new URI(uri.toString())), defaultMetadata());
            } else {
                return createPlayerIntent(context, null, defaultMetadata()).setData(uri);
            }
        } catch (final Throwable thrown) {
            // A checked URISyntaxException, or any failure while building the intent, propagates
            // unchanged without being declared.
            throw rethrow(thrown);
        }
    }

    private SphericalMetadata defaultMetadata() {
        return null;
    }

    private Intent createPlayerIntent(final Context context, final File file, final SphericalMetadata metadata) {
        // The given metadata and a FileInfoSupplier for the same file go through S3.W_2. The
        // supplier serves as the alternative source and reads the file's backup metadata.
        final SphericalMetadata metadata_fromMovie = S3.W_2.MODULE$.a(metadata).p(new FileInfoSupplier(file));
        final PlayerSettings settings = new PlayerSettings(context);
        // The activity class depends on the resolved metadata, so the metadata must be settled
        // first.
        final Intent intent = new Intent(context, resolveActivityClass(context, metadata_fromMovie));

        final PlayerIntentKeys.IntentExtras intentBuilder = new PlayerIntentKeys.IntentExtras(intent);
        // PLAY and FINISH_ON_COMPLETE are always true. When the preferences are unset,
        // PlayerSettings gives true for FULLSCREEN and false for SHOW_BUFFERING.
        intentBuilder.putBooleanExtra(PlayerIntentKeys.ExtraBoolKey.PLAY,
                true);
        intentBuilder.putBooleanExtra(PlayerIntentKeys.ExtraBoolKey.FINISH_ON_COMPLETE,
                true);
        intentBuilder.putBooleanExtra(PlayerIntentKeys.ExtraBoolKey.FULLSCREEN,
                settings.isFullscreen());
        intentBuilder.putBooleanExtra(PlayerIntentKeys.ExtraBoolKey.SHOW_BUFFERING,
                settings.isShowBuffering());
        intentBuilder.putBooleanExtra(PlayerIntentKeys.ExtraBoolKey.REACQUIRE_RIGHTS,
                StorageConfigs.get().reacquireRights());

        // Projection extras are added only for spherical content; other videos carry none of these
        // four keys.
        if (metadata_fromMovie.isSpherical()) {
            intentBuilder.putStringExtra(PlayerIntentKeys.ExtraStringKey.METHOD,
                    metadata_fromMovie.getMethod());
            intentBuilder.putStringExtra(PlayerIntentKeys.ExtraStringKey.MULTIPLEX,
                    metadata_fromMovie.getMultiplex());
            intentBuilder.putIntExtra(PlayerIntentKeys.ExtraIntKey.ANGLE_OF_ELEVATION,
                    metadata_fromMovie.getAngleOfElevation());
            intentBuilder.putIntExtra(PlayerIntentKeys.ExtraIntKey.ANGLE_OF_VIEW,
                    metadata_fromMovie.getAngleOfView());
        }

        if (file == null) {
            return intent;
        } else {
            // Each value that readData yields is passed to PostPlayIntentMapper, which writes a
            // VIEW intent for it into the same builder as the post-play intent.
            DataFileRegistry.MODULE$.openFile(file).readData()
                    .foreach(new PostPlayIntentMapper(intentBuilder));
            // Uri.fromFile produces a file-scheme URI. setData returns the same intent, so the
            // extras written above are kept.
            return intent.setData(Uri.fromFile(file));
        }
    }

    /**
     * Reads the player class name from resources, switching to the spherical player resource for
     * spherical metadata. Class.forName is tried only when the nonEmpty check on the name holds.
     * Otherwise, or after a non-fatal load failure that is logged, VideoPlayerActivity is
     * returned.
     */
    private final Class resolveActivityClass(final Context context, final SphericalMetadata metadata) {
        try {
            String playerClassName = context.getString(StringRes.playerActivityClass);
            if (metadata.isSpherical()) {
                playerClassName = context.getString(StringRes.sphericalPlayerActivityClass);
            }
            try {
                if (new x0_2(S3.b0_2.MODULE$.w(playerClassName)).nonEmpty()) {
                    return Class.forName(playerClassName);
                }
            } catch (Throwable e) {
                // Only non-fatal errors fall back to the default player.
                final V_2<Throwable> errorOption = m4.p_2.MODULE$.b(e);
                // An empty result means the throwable is rethrown instead of being logged and
                // replaced by the default player.
                if (errorOption.isEmpty()) {
                    throw e;
                }
                // Logs a warning tagged PlayerIntent whose message reads Class.forName(name):
                // followed by the attached throwable.
                scala.runtime.BoxesRunTime.boxToInteger(Log.w("PlayerIntent", new P0_2().p3("Class.forName(")
                        .p3(playerClassName).p3("): ").toString(), errorOption.o()));
            }
            return VideoPlayerActivity.class;
        } catch (final Throwable thrown) {
            // Failures from getString, or the throwable rethrown above, propagate unchanged
            // through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns an Intent that plays the given URI.
     */
    public Intent createIntent(final Context context, final Uri uri, final SphericalMetadata metadata) {
        // No file is passed, so no registry data or post-play intent is added. The caller's
        // metadata decides the player class and the spherical extras, and the given URI becomes
        // the data.
        return createPlayerIntent(context, null, metadata).setData(uri);
    }

    public Intent createIntentForPath(final Context context, final String path) {
        // A plain path takes the file branch, so registry data for that file can add a post-play
        // intent and the file URI becomes the data.
        return createPlayerIntent(context, new File(path), defaultMetadata());
    }

    public void playUri(final Context context, final Uri uri) {
        // The toBoolean result of the usePlayerHub string resource decides whether PlayerHub
        // starts the URI instead of an activity intent.
        if (new x0_2(S3.b0_2.MODULE$.w(context.getString(StringRes.usePlayerHub))).toBoolean()) {
            PlayerHub.start(context, uri);
        } else {
            context.startActivity(createIntentForUri(context, uri));
        }
    }

    public void playPath(final Context context, final String path) {
        context.startActivity(createIntentForPath(context, path));
    }

    // Throws the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}

/*
 * Builds the playback intent for a launcher from the request's audio URL and the config's
 * spherical metadata.
 */
package app.deeplink;

import app.media.parse.MediaRequest;
import app.media.parse.PlaybackConfig;
import app.playback.resolver.SphericalMetadata;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public abstract class LauncherIntents {

    public static void prepare(Launcher launcher) {
    }

    public static Intent createIntent(Launcher launcher,
            Context context, PlaybackConfig config, MediaRequest request, Long wtf)
    {
        PlayerIntentFactory piFactory = PlayerIntentFactory.MODULE$;
        final UriFactory uriFactory = UriFactory.MODULE$;

        String audioPath = request.audioUrl;
        // parseUri turns a scheme-less path into a file URI, so both plain paths and full URLs are
        // accepted.
        Uri uri = uriFactory.parseUri(audioPath);
        SphericalMetadata metadata = uriFactory.loadMetadata(config);
        // PlayerIntentFactory makes the intent itself from the parsed URI and the metadata.
        Intent intent = piFactory.createIntent(context, uri, metadata);
        return intent;
    }
}

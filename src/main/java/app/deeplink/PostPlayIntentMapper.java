/*
 * Function applied to each post-play URI string from PlayerIntentFactory's file data. It writes
 * into the builder given at construction and returns the result of that write.
 */
package app.deeplink;

import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

import app.drm.video.PlayerIntentKeys;

import j4.j_2;

/**
 * Adds a post-play VIEW intent for the given URI to the builder.
 */
public final class PostPlayIntentMapper
        extends j_2<String, PlayerIntentKeys.IntentExtras>
        implements Serializable {

    private final PlayerIntentKeys.IntentExtras intentBuilder;

    public PostPlayIntentMapper(final PlayerIntentKeys.IntentExtras intentBuilder) {
        this.intentBuilder = intentBuilder;
    }

    @Override
    public final PlayerIntentKeys.IntentExtras apply_2(final String postPlayUri) {
        // Uri.parse does not check the string, so any value becomes the data of an ACTION_VIEW
        // intent.
        return intentBuilder.putParcelableExtra(
                PlayerIntentKeys.PostPlayIntentKey.POST_PLAY_INTENT,
                new Intent(Intent.ACTION_VIEW, Uri.parse(postPlayUri)));
    }
}

package app.deeplink;

import app.media.parse.MediaRequest;
import app.media.parse.PlaybackConfig;

import android.content.Context;
import android.content.Intent;

public class DeepLinkLauncher implements Launcher {
   @Override
   public Intent createIntent(final Context context, final PlaybackConfig config, final MediaRequest request, final Long position) {
      return LauncherIntents.createIntent(this, context, config, request, position);
   }

   @Override
   public float score(final Context context, final PlaybackConfig config) {
      // Scores only 1.0 or 0.0, depending on loadMetadata for the given config.
      return UriFactory.MODULE$.loadMetadata(config).g() ? 1.0F : 0.0F;
   }

   public DeepLinkLauncher() {
      // Every instance registers itself on construction.
      LauncherIntents.prepare(this);
   }
}

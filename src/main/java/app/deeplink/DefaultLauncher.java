/*
 * Player launcher that builds its intent through LauncherIntents and rates a playback config by
 * its stream URL.
 */
package app.deeplink;

import app.media.parse.MediaRequest;
import app.media.parse.PlaybackConfig;

import android.content.Context;
import android.content.Intent;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils.ManifestType;

public class DefaultLauncher implements Launcher {

    public DefaultLauncher() {
        LauncherIntents.prepare((Launcher) this);
    }

    @Override // PlayerLauncher.Launcher
    public Intent createIntent(Context context,
        PlaybackConfig playbackConfig,
        MediaRequest request,
        Long wtf)
    {
        Intent intent = LauncherIntents.createIntent(this,
                context, playbackConfig, request, wtf);
        return intent;
    }

    @Override // PlayerLauncher.Launcher
    public float score(Context context, PlaybackConfig playbackConfig) {
        final String url = playbackConfig.getStreamUrl();
        // Only two scores are possible: 0.9 when isMpdOrWsdcf returns true, otherwise 0.
        float score = (isMpdOrWsdcf(context, url) ? 0.9f : 0.0f);
        return score;
    }

    public boolean isMpdOrWsdcf(Context context, String url) {
        ManifestType type = OfflineUtils.getManifestType(context, url, null);
        boolean isLocalStream;
        if (ManifestType.MPD.equals(type)) {
            isLocalStream = false;
        }
        else if (ManifestType.WSDCF.equals(type)) {
            // Example: a WSDCF manifest yields true here and a score of 0.9.
            isLocalStream = true;
        }
        else {
            // Used when the manifest type is neither listed type; lowercasing first means
            // "clip.MP4" yields true, while "clip.mkv" yields false.
            isLocalStream = url.toLowerCase().endsWith(".mp4");
        }
        return isLocalStream;
    }
}

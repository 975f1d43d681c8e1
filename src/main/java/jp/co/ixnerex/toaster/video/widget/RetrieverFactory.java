/*
 * Builds a VideoFrameRetriever for a video Uri, giving it a streaming user agent built from the
 * context and the installation id, which createRetriever later sends as the User-Agent header.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.net.Uri;

import device.InstallationId;
import device.UserAgentBuilder;

import java.io.Serializable;

public final class RetrieverFactory extends j4.j_2<Uri, VideoFrameRetriever> implements Serializable {
    private final Context context;

    public RetrieverFactory(Context context) {
        this.context = context;
    }

    @Override
    public final VideoFrameRetriever apply_2(Uri targetUri) {
        String key = InstallationId.withDefaultKey(context).getId();
        String userAgent = new UserAgentBuilder(context, key).forStreaming();
        return new VideoFrameRetriever(targetUri, userAgent);
    }
}

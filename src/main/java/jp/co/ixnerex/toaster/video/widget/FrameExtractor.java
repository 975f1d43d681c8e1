/*
 * Reads one frame, at the owning task's timeMs, from a MediaMetadataRetriever that
 * ExpiringCache.fetch lends out.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.Serializable;

public final class FrameExtractor extends j4.j_2<MediaMetadataRetriever, Bitmap> implements Serializable {
    private final FrameCaptureTask task;

    public FrameExtractor(FrameCaptureTask task) {
        this.task = task;
    }

    @Override
    public final Bitmap apply_2(MediaMetadataRetriever retriever) {
        // getFrameAtTime expects microseconds, so milliseconds are scaled by 1000L as a long; for
        // example 2500 ms becomes 2500000 µs. OPTION_CLOSEST_SYNC takes the sync frame nearest
        // that time.
        return retriever.getFrameAtTime(
                task.timeMs * 1000L,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        );
    }
}

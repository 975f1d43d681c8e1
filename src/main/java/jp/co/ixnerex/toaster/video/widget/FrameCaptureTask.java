/*
 * Deferred frame grab for one time in milliseconds: applying it borrows the owning
 * VideoFrameRetriever's pooled MediaMetadataRetriever through ExpiringCache.fetch and lets
 * FrameExtractor read the frame.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class FrameCaptureTask extends scala.runtime.AbstractFunction0<Bitmap> implements Serializable {
    private final VideoFrameRetriever outer;
    public final int timeMs;

    public FrameCaptureTask(VideoFrameRetriever outer, int timeMs) {
        this.outer = outer;
        this.timeMs = timeMs;
    }

    @Override
    public final Bitmap apply() {
        return outer.getRetrieverPool()
                .fetch(new FrameExtractor(this));
    }
}

/*
 * Process-wide singleton that throttles thumbnail frame loads as timeline positions are requested.
 * loadThumbnail always records the latest requested index in pendingImage. It starts a background
 * ThumbnailLoader only when fewer than two loads are running, more than 250 ms have passed since
 * the last start, and the index is more than 3000 from the last started one. Each loader reads a
 * frame on a TypedAsyncTask and, through BitmapApplier, offers it to its ImageView, measured
 * against whatever index is pending at that moment.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.T_2;
import S3.V_2;
import S3.W_2;
import S3.u0_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import jp.co.ixnerex.toolbox.os.TypedAsyncTask;

import java.lang.ref.WeakReference;

public class ThumbnailLoadState {
    public static ThumbnailLoadState MODULE$;
    static {
        new ThumbnailLoadState();
    }

    /**
     * Holds the last requested index, or T_2.MODULE$ initially and after reset; BitmapApplier
     * reads it when a bitmap arrives.
     */
    private V_2<Object> pendingImage;
    /**
     * lastTime and lastIndex describe the last load actually started, not the last request.
     */
    private long lastTime;
    private int lastIndex;
    /**
     * Counts loads whose background step has not finished yet. It is changed only through the
     * synchronized addRunningLoads.
     */
    private int runningLoads;

    public ThumbnailLoadState() {
        MODULE$ = this;

        pendingImage = (V_2<Object>) (V_2) T_2.MODULE$;
        // Because lastTime starts at construction, requests in the first 250 ms start no load.
        // Because lastIndex starts at 0, the first load needs an index whose absolute value
        // exceeds 3000.
        lastTime     = System.currentTimeMillis();
        lastIndex    = 0;
        runningLoads = 0;
    }

    private void setPendingImage(V_2<Object> holder) {
        pendingImage = holder;
    }

    private int getLastIndex() {
        return lastIndex;
    }

    private void setLastIndex(int index) {
        lastIndex = index;
    }

    private int getRunningLoads() {
        return runningLoads;
    }

    private void setRunningLoads(int value) {
        runningLoads = value;
    }

    private long getLastTime() {
        return lastTime;
    }

    private void setLastTime(long time) {
        lastTime = time;
    }

    private double indexDistanceSquared(int index) {
        // The distance is scaled to thousands before squaring, so index 5000 with lastIndex 1000
        // gives 4.0 and then 16.0.
        double delta = (index - getLastIndex()) / 1000.0;
        return delta * delta;
    }

    public V_2<Object> getPendingImage() {
        return pendingImage;
    }

    public static class ThumbnailLoader {
        public final int index;
        public final WeakReference<ImageView> viewRef;

        public ThumbnailLoader(int index, WeakReference<ImageView> viewRef) {
            this.index = index;
            this.viewRef = viewRef;
        }

        public void onBitmapReady(final Bitmap bitmap) {
            W_2.MODULE$.a(bitmap).foreach(new BitmapApplier(this));
        }

        public void load(VideoFrameRetriever source) {
            // The count rises before the task starts. The finally in doInBackground1 lowers it
            // even when the frame read throws, so a failed read does not hold a slot.
            ThumbnailLoadState.MODULE$.addRunningLoads(1);

            new TypedAsyncTask<VideoFrameRetriever, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground1(VideoFrameRetriever videoFrameRetriever) {
                    try {
                        // getCachedFrame returns null when the read fails, and that null reaches
                        // onBitmapReady, which wraps it through W_2.MODULE$.a.
                        return videoFrameRetriever.getCachedFrame(index);
                    } finally {
                        ThumbnailLoadState.MODULE$.addRunningLoads(-1);
                    }
                }

                @Override
                public void onPostExecute(Bitmap bitmap) {
                    onBitmapReady(bitmap);
                }
            }.execute1(source);
        }
    }

    /**
     * This is synchronized because increments come from the requesting thread and decrements from
     * the background task.
     */
    public synchronized void addRunningLoads(int delta) {
        setRunningLoads(getRunningLoads() + delta);
    }

    public void loadThumbnail(
            ImageView view,
            int index,
            VideoFrameRetriever source) {

        // The index is recorded before the throttle check, so a skipped request still becomes the
        // target that arriving bitmaps are measured against.
        setPendingImage(new u0_2<>(scala.runtime.BoxesRunTime.boxToInteger(index)));

        // Start a load only if few are running, some time has passed and the position moved far enough.
        long now = System.currentTimeMillis();
        boolean overloaded = getRunningLoads() > 1;
        boolean withinTimeThreshold = 250 < now - getLastTime();
        boolean withinThreshold = 9 < indexDistanceSquared(index);

        // For example, with lastIndex 1000, 300 ms since the last start and one load running,
        // index 4500 (12.25 > 9) starts a load, but index 3500 (6.25) does not.
        if (!overloaded && withinTimeThreshold && withinThreshold) {
            setLastTime(now);
            setLastIndex(index);
            // Only a weak reference to the view is kept, so a pending load does not keep a
            // discarded ImageView reachable.
            new ThumbnailLoader(index, new WeakReference<>(view)).load(source);
        }
    }

    public V_2<VideoFrameRetriever> createRetriever(Context context) {
        // r applies RetrieverFactory to the Uri held in fetchUri's result.
        return fetchUri(context)
                .r(new RetrieverFactory(context));
    }

    public V_2<Uri> fetchUri(Context context) {
        // context must be a VideoSourceHolder, or the cast throws ClassCastException.
        return ((VideoSourceHolder) context).getSourceOption();
    }

    public void reset() {
        // Only pendingImage returns to its initial value; lastTime, lastIndex and runningLoads
        // keep their current values.
        setPendingImage((V_2) T_2.MODULE$);
    }
}

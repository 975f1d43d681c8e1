/*
 * Extends media3's DefaultTimeBar to show a thumbnail above the bar while the user scrubs. load,
 * or setPreviewSource, which builds a PlaybackItem from the player's request, resolves the
 * thumbnail URL. On the main thread it then creates a ThumbnailLoader, records the duration and
 * starts a background fetch of tile grids. When the fetch returns at least one grid, the first is
 * stored in the shared ThumbnailInfoHolder, the scrub listener is registered and the loader
 * activated; only then do scrub events map positions to tile indexes and request bitmaps.
 * setPreviewViews must run before scrubbing, because showPreviewAt and hidePreview use
 * previewImageView without a null check.
 */
package jp.co.ixnerex.cencplayerlib.player.ui;

import content.ContentInfo;
import content.PlaybackItem;

import app.cache.TileGrid;
import app.media.parse.MediaRequest;
import app.media.parse.PlayerManager;

import thumbnail.ThumbnailCacheManager;
import thumbnail.ThumbnailInfoHolder;
import thumbnail.ThumbnailInfoLoader;

import loader.ThumbnailLoader;

import strings.ResourceIds;
import strings.UrlFormatter;

import util.UrlResolver;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.TimeBar;
import androidx.media3.ui.DefaultTimeBar;

import java.util.ArrayList;

public class PreviewTimeBar extends DefaultTimeBar {
    final String TAG = PreviewTimeBar.class.getSimpleName();
    ThumbnailLoader thumbnailLoader;
    /**
     * Negative sentinel for an unknown duration; setCurrentDuration replaces it only with a
     * positive value, and release restores it.
     */
    long duration = -9223372036854775807L;
    protected ImageView previewImageView;
    protected View containerView;
    final ThumbnailInfoHolder thumbnailRepository = new ThumbnailInfoHolder();
    /**
     * Non-null while a preview should be on screen; the bitmap callback checks it before showing
     * the image, and onSizeChanged uses it to re-place the preview.
     */
    private Long previewPosition = null;
    /**
     * Registered only once TrackFetchTask has tile info. Start and move both show the preview;
     * stop hides it whether or not the scrub was canceled.
     */
    TimeBar.OnScrubListener scrubListener = new TimeBar.OnScrubListener() {
        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
            PreviewTimeBar.this.showPreviewAt(position);
        }

        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
            PreviewTimeBar.this.showPreviewAt(position);
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            PreviewTimeBar.this.hidePreview();
        }
    };
    /**
     * Latest tile-info fetch; startTrackFetch cancels the previous one, and a cancelled AsyncTask
     * gets onCancelled instead of onPostExecute, so only the newest result is applied.
     */
    private ThumbnailInfoLoader.FetchTask fetchTask;
    ThumbnailLoader.Callback thumbnailCallback = new ThumbnailLoader.Callback() {
        private void showThumbnail(Bitmap bitmap) {
            PreviewTimeBar.this.previewImageView.setImageBitmap(bitmap);
            // The bitmap is always set, but it becomes visible only if no hidePreview has cleared
            // previewPosition while the load was in flight.
            if (PreviewTimeBar.this.previewPosition != null) {
                PreviewTimeBar.this.previewImageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaded(Bitmap bitmap, int index) {
            // onLoaded may arrive off the main thread, so the view update is posted to the main
            // looper; the index argument is not used.
            new Handler(Looper.getMainLooper()).post(() -> {
                showThumbnail(bitmap);
            });
        }
    };

    public PreviewTimeBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Each new instance trims the on-disk thumbnail cache through
        // ThumbnailCacheManager.cleanUp.
        new ThumbnailCacheManager(getContext()).cleanUp();
    }

    class TrackFetchTask extends ThumbnailInfoLoader.FetchTask {
        TrackFetchTask() {
        }

        @Override
        protected void onPostExecute(ArrayList<TileGrid> arrayList) {
            // A null or empty result leaves the scrub listener unregistered, so scrubbing shows no
            // preview at all.
            if (arrayList != null && !arrayList.isEmpty()) {
                PreviewTimeBar.this.addListener(PreviewTimeBar.this.scrubListener);
                // Only the first grid is used, even when several are returned.
                PreviewTimeBar.this.thumbnailRepository.setInfo(arrayList.get(0));
                // The loader can be null if release ran between starting the fetch and its
                // completion.
                ThumbnailLoader loader = PreviewTimeBar.this.thumbnailLoader;
                if (loader != null) {
                    loader.setRepository(PreviewTimeBar.this.thumbnailRepository);
                    PreviewTimeBar.this.thumbnailLoader.setActive(true);
                }
                PreviewTimeBar.this.adjustPreviewSize();
            }
        }
    }

    private String getThumbnailUrl(ContentInfo contentInfo) {
        String str = contentInfo.thumbnailUrl;
        // A null or empty thumbnailUrl falls back to the resource template formatted with the
        // content id.
        return TextUtils.isEmpty(str) ? UrlFormatter.format(getContext().getString(ResourceIds.thumbnailUrlTemplate()), contentInfo.contentId) : str;
    }

    private Integer findThumbnailIndex(long position) {
        TileGrid track = this.thumbnailRepository.createPair().first;
        int index = track.getFrameIndex(position);
        // Positions outside the grid yield null, so showPreviewAt hides the preview instead of
        // requesting a tile that does not exist.
        if (index < 0 || index >= track.getTileCount()) {
            return null;
        }
        return Integer.valueOf(index);
    }

    private void hidePreview() {
        ThumbnailLoader loader = this.thumbnailLoader;
        if (loader != null) {
            loader.cancel();
        }
        // Cleared before hiding so a bitmap that arrives late from the cancelled load stays
        // invisible.
        this.previewPosition = null;
        this.previewImageView.setVisibility(View.INVISIBLE);
    }

    private void startTrackFetch(String url) {
        TrackFetchTask task = new TrackFetchTask();
        if (this.fetchTask != null) {
            // cancel(false) lets a running background step finish, but its result is dropped.
            this.fetchTask.cancel(false);
        }
        this.fetchTask = task;
        task.execute(new String[]{url});
    }

    private void setupPreview(long itemDuration, String url) {
        // A fresh loader shares the holder, but it stays inactive until TrackFetchTask activates
        // it.
        this.thumbnailLoader = new ThumbnailLoader(this.thumbnailRepository);
        setCurrentDuration(itemDuration);
        startTrackFetch(url);
    }

    private void runOnMain(Runnable runnable) {
        postToMain(runnable);
    }

    // Keeps the preview under the scrub position while holding it inside the bar.
    private void updatePreviewPosition(long position) {
        ImageView imageView = this.previewImageView;
        if (imageView == null) {
            return;
        }
        int previewWidth = imageView.getWidth();
        int barWidth = getWidth();
        // Example: bar 1000 px, preview 200 px, duration 100000. Position 50000 gives x=500 and
        // setX(400). Position 95000 gives x=950 > 900, so setX(800). Position 5000 gives x=50 ≤
        // 100, so setX(0).
        double ratio = ((double) position) / ((double) this.duration);
        double barWidthD = (double) barWidth;
        double x = ratio * barWidthD;
        double previewWidthD = (double) previewWidth;
        if (x > barWidthD - (previewWidthD / 2.0d)) {
            this.previewImageView.setX((float) (barWidth - previewWidth));
            return;
        }
        if (x > previewWidthD / 2.0d) {
            this.previewImageView.setX(((int) x) - (previewWidth / 2.0f));
        } else {
            this.previewImageView.setX(0.0f);
        }
    }

    // Preview height is a fifth of the container's shorter side, or 120 without a container.
    private void adjustPreviewSize() {
        int height;
        View view = this.containerView;
        if (view != null) {
            // Example: a 1920×1080 container gives min 1080 × 0.2 = 216 px.
            height = (int) (((double) Math.min(view.getWidth(), this.containerView.getHeight())) * 0.2d);
        } else {
            height = 120;
        }
        ImageView imageView = this.previewImageView;
        if (imageView == null) {
            return;
        }
        imageView.getLayoutParams().height = height;
        // -2 is WRAP_CONTENT; with adjustViewBounds and FIT_CENTER the width follows the bitmap's
        // aspect ratio at the fixed height.
        this.previewImageView.getLayoutParams().width = -2;
        this.previewImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.previewImageView.setAdjustViewBounds(true);
        this.previewImageView.requestLayout();
    }

    private void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void showPreviewAt(long position) {
        Integer index = findThumbnailIndex(position);
        if (index == null) {
            this.previewImageView.setVisibility(View.INVISIBLE);
            this.previewPosition = null;
            return;
        }
        // Stored before the asynchronous load so its callback can tell that the preview is still
        // wanted.
        this.previewPosition = Long.valueOf(position);
        ThumbnailLoader loader = this.thumbnailLoader;
        if (loader != null) {
            loader.load(index, this.thumbnailCallback);
        }
        // The position updates right away, while the bitmap appears only when the loader calls
        // back.
        updatePreviewPosition(position);
    }

    private void setCurrentDuration(Long l) {
        // Non-positive and unchanged durations are ignored, so the holder's default is updated
        // only on a real change.
        if (l.longValue() > 0 && l.longValue() != this.duration) {
            this.duration = l.longValue();
            this.thumbnailRepository.updateDefault(l.longValue());
        }
    }

    public void load(PlaybackItem item) {
        // A null item is ignored and leaves any earlier preview setup in place.
        if (item == null) {
            return;
        }
        String url = getThumbnailUrl(item.getContentInfo());
        long itemDuration = item.getDuration();
        // url and itemDuration are captured before resolving; setupPreview is deferred to the main
        // thread through wrapOnMain.
        UrlResolver.resolve(url, wrapOnMain(() -> {
            setupPreview(itemDuration, url);
        }));
    }

    /**
     * Sets up the preview for what the player plays: the request carries the content id in
     * subtitleUrl and the thumbnail track URL in sessionCode (the positions PlaybackConfig.toRequest
     * fills).
     */
    public void setPreviewSource(PlayerManager player) {
        MediaRequest movie = player.getMovie();
        load(new PlaybackItem(new ContentInfo(movie.subtitleUrl, movie.sessionCode), player.getContentDuration()));
    }

    public void release() {
        AsyncTask asyncTask = this.fetchTask;
        if (asyncTask != null) {
            asyncTask.cancel(false);
            this.fetchTask = null;
        }
        // Nulling the loader keeps a TrackFetchTask that is still finishing from activating it.
        this.thumbnailLoader = null;
        this.thumbnailRepository.setInfo(null);
        this.duration = -9223372036854775807L;
        // Static call that clears the thumbnail caches for every instance, not only this bar.
        ThumbnailCacheManager.clearAll();
    }

    public void setPreviewViews(View view, ImageView imageView) {
        this.containerView = view;
        this.previewImageView = imageView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a resize, a preview that is showing is moved to match the new bar width.
        Long l = this.previewPosition;
        if (l != null) {
            updatePreviewPosition(l.longValue());
        }
    }

    private Runnable wrapOnMain(Runnable runnable) {
        // The returned Runnable does not run its body; it only posts it to the main looper.
        return () -> runOnMain(runnable);
    }
}

package loader;

import android.graphics.Bitmap;

import app.cache.BitmapMemoryCache;
import app.cache.TileGrid;
import app.cache.TileRenderer;
import thumbnail.ThumbnailHandler;
import thumbnail.ThumbnailInfoHolder;

/**
 * Loads seek-preview thumbnails: for a tile index it gets the tile sheet of the current track into
 * the disk cache on the background thread, cuts the tile out and hands it to the callback (on
 * that thread). Only the latest request is answered, and nothing loads while inactive.
 */
public class ThumbnailLoader extends ThumbnailHandler {
    public interface Callback {
        void onLoaded(Bitmap bitmap, int index);
    }

    /** Width the tiles are scaled down to, in pixels. */
    private static final int MAX_WIDTH = 320;

    private final BitmapMemoryCache sheets = new BitmapMemoryCache(4);
    private volatile ThumbnailInfoHolder repository;
    private volatile boolean active;
    private volatile int requested = -1;
    private volatile Callback callback;

    public ThumbnailLoader(ThumbnailInfoHolder repository) {
        this.repository = repository;
    }

    public void setRepository(ThumbnailInfoHolder repository) {
        this.repository = repository;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            cancel();
        }
    }

    public void load(int index, Callback callback) {
        if (!active) {
            return;
        }
        this.callback = callback;
        this.requested = index;
        enqueue(index, true);
    }

    public void cancel() {
        requested = -1;
        cancelAll();
    }

    private TileGrid track() {
        return repository.createPair().first;
    }

    @Override
    protected String getUrl(int id) {
        return track().getTileUrl(id).toString();
    }

    @Override
    protected void onLoaded(int id) {
        Callback target = callback;
        if (id != requested || target == null) {
            return;
        }
        Bitmap tile = TileRenderer.renderTileSimple(MAX_WIDTH, track(), id, sheets);
        if (tile != null) {
            target.onLoaded(tile, id);
        }
    }
}

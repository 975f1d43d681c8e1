/*
 * Background task that, for one TileGrid, downloads every tile image into DiskCacheStore and then
 * renders the grid into DiskBitmapCache through TileRenderer.renderAllSimple. It runs on the
 * shared thread pool, and all failures are swallowed.
 */
package thumbnail;

import android.os.AsyncTask;

import app.cache.DiskBitmapCache;
import app.cache.DiskCacheStore;
import app.cache.TileGrid;
import app.cache.TileRenderer;

public class ThumbnailPrefetchTask extends AsyncTask<TileGrid, Void, Void>
{

    private static void prefetchTiles(TileGrid entry)
    {
        HttpSource httpSource = HttpSource.create();
        DiskCacheStore store = DiskCacheStore.getInstance();
        // Without an initialized store, prefetching does nothing.
        if (store == null) return;
        int tileCount = entry.source.resolveCount(1);
        for (int i = 0; i < tileCount; i++) {
            store.ensureCached(entry.source.getUrl(i).toString(), httpSource);
        }
    }

    public static void start(TileGrid entry)
    {
        // The thread-pool executor lets this run alongside other AsyncTasks instead of waiting in
        // the serial queue.
        new ThumbnailPrefetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entry);
    }

    @Override
    protected Void doInBackground(TileGrid... params)
    {
        try {
            TileGrid entry = params[0];
            prefetchTiles(entry);
            DiskBitmapCache cache = DiskBitmapCache.getInstance();
            TileRenderer.renderAllSimple(cache, 180, entry, null);
        } catch (Exception ignored) {
        }
        return null;
    }
}

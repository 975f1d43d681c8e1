/*
 * Runs thumbnail downloads one at a time on a single background thread that all instances share,
 * started in the static initializer. Each message's what field is a thumbnail id. handleMessage
 * asks the subclass for the URL, caches the image through DiskCacheStore using an HttpSource, and
 * calls onLoaded on that background thread. enqueue orders requests, and cancelRequest and
 * cancelAll drop pending ones.
 */
package thumbnail;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.cache.DiskCacheStore;

public abstract class ThumbnailHandler
    implements Handler.Callback
{
    private static final HandlerThread thread;

    static {
        thread = new HandlerThread("DownloadHandler", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
    }

    /**
     * The id being handled, or -1 when idle. It is volatile because enqueue reads it from other
     * threads.
     */
    private volatile int currentWhat = -1;

    private final Handler handler;

    protected ThumbnailHandler()
    {
        handler = new Handler(thread.getLooper(), this);
    }

    private boolean load(int id, DiskCacheStore.ImageSource source)
    {
        DiskCacheStore dcs = DiskCacheStore.getInstance();
        // Without an initialized store nothing counts as cached or loaded.
        if (dcs == null) return false;
        String url = getUrl(id);
        // A null source turns this into a presence check that never downloads.
        if (source == null) {
            return dcs.contains(url);
        }
        return dcs.ensureCached(url, source);
    }

    public void cancelRequest(int id)
    {
        if (handler.hasMessages(id)) {
            handler.removeMessages(id);
        }
    }

    protected abstract String getUrl(int id);

    public boolean isCached(int id)
    {
        return load(id, null);
    }

    protected abstract void onLoaded(int id);

    public void enqueue(int id, boolean first)
    {
        if (currentWhat == id) {
            // already being loaded
        } else if (first) {
            // Drops any queued copy so the id runs next, exactly once.
            handler.removeMessages(id);
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(id));
        } else {
            // A normal request is appended only if the id is not already queued.
            if (!handler.hasMessages(id)) {
                handler.sendEmptyMessage(id);
            }
        }
    }

    public void cancelAll()
    {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        int what = msg.what;

        try {
            currentWhat = what;
            if (load(what, HttpSource.create())) {
                onLoaded(what);
            }
        } catch (Exception ignored) {

        } finally {
            currentWhat = -1;
        }
        return true;
    }
}

/*
 * Stores rendered bitmaps as PNG entries in a DiskLruCache, keyed by a string or by an integer
 * index turned into its decimal string. The shared instance is opened in the background:
 * initialize submits the open to an executor, and getInstance and closeShared block on the result.
 * closeShared detaches the pending open before waiting on it, so a later initialize can open a new
 * cache. Reads and writes synchronize on the instance, and every entry uses a single file at index
 * 0.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.jakewharton.disklrucache.DiskLruCache;

public class DiskBitmapCache {
    private static final LazyCacheHolder HOLDER = new LazyCacheHolder();

    private final DiskLruCache cache;

    public DiskBitmapCache(DiskLruCache diskLruCache) {
        cache = diskLruCache;
    }

    public static void closeShared() {
        // The future is cleared first, so getInstance returns null from here until initialize runs
        // again.
        DiskBitmapCache cache = HOLDER.takeInstance();
        if (cache != null) cache.close();
    }

    public static DiskBitmapCache getInstance() {
        // Blocks until the background open finishes; returns null if initialize was never called
        // or the open failed.
        return HOLDER.peekInstance();
    }

    public static void initialize(String directory, int appVersion, long maxSize) {
        HOLDER.startOpening(directory, appVersion, maxSize);
    }

    public synchronized void close() {
        if (cache == null) return;
        try {
            if (!cache.isClosed()) {
                cache.close();
            }
            // Besides closing, this removes every stored entry, so nothing written survives a
            // close.
            cache.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap getBitmap(int index) {
        return readBitmap(Integer.toString(index));
    }

    public synchronized Bitmap readBitmap(String key) {
        if (cache == null) return null;
        Bitmap result = null;
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot != null) {
                try {
                    InputStream inputStream = snapshot.getInputStream(0);
                    // Returns null when the stored bytes do not decode; that null is what the
                    // caller receives.
                    result = BitmapFactory.decodeStream(inputStream);
                } finally {
                    // Closing the snapshot releases its stream, even when decoding throws.
                    snapshot.close();
                }
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return result;
    }

    public void putBitmap(int index, Bitmap value) {
        writeBitmap(Integer.toString(index), value);
    }

    public synchronized void writeBitmap(String key, Bitmap value) {
        DiskLruCache.Editor editor = null;
        try {
            // An existing snapshot is closed at once; it only serves as a presence test.
            DiskLruCache.Snapshot existing = cache != null ? cache.get(key) : null;
            if (existing != null) existing.close();
            // Writes happen only for absent keys, so the first bitmap stored under a key is kept
            // and later ones are dropped.
            if (cache != null && existing == null) {
                editor = cache.edit(key);
                OutputStream out = editor.newOutputStream(0);
                try {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    value.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    // The stream must be closed before commit so that all bytes are flushed into
                    // the entry.
                    out.close();
                }
                editor.commit();
            }
        } catch (IOException ignore) {
            ignore.printStackTrace();
            // Aborting discards the partly written entry so a broken file is never published under
            // the key.
            try {
                if (editor != null)
                    editor.abort();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the future of the background open; reads of pending need no lock because the field is
     * volatile.
     */
    static class LazyCacheHolder {
        private volatile Future<DiskBitmapCache> pending;

        /**
         * 接收 Future，返回 DiskBitmapCache 实例
         *
         * @param future 要等待的 Future
         * @return DiskBitmapCache 实例
         */
        private static DiskBitmapCache awaitInstance(Future<DiskBitmapCache> future) {
            if (future == null) {
                return null;
            }
            try {
                // Blocks the calling thread; an IOException thrown by DiskLruCache.open arrives
                // here wrapped in ExecutionException.
                return future.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * 取出缓存数据，并且等待其可用(关闭)
         *
         * @return 解析到的对象
         */
        DiskBitmapCache takeInstance() {
            Future<DiskBitmapCache> future = pending;
            pending = null;
            return awaitInstance(future);
        }

        /**
         * 获取缓存数据，并且等待其可用
         *
         * @return 解析到的对象
         */
        DiskBitmapCache peekInstance() {
            return awaitInstance(pending);
        }

        /**
         * 根据指定条件开启一个新的 Future,并且将其赋予给pending
         *
         * @param directory 缓存目录
         * @param appVersion 应用程序版本
         * @param maxCapacity 缓存最大容量
         */
        synchronized void startOpening(String directory, int appVersion, long maxCapacity) {
            // While a future is set, further calls are ignored even with different arguments.
            if (pending == null) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // A value count of 1 gives each entry exactly one file.
                pending = executor
                        .submit(() -> new DiskBitmapCache(DiskLruCache.open(new File(directory), appVersion, 1, maxCapacity)));
                // Shutdown still lets the submitted open run, and the thread ends once that open
                // is done.
                executor.shutdown();
            }
        }
    }
}

/*
 * Keeps bitmaps in memory under string keys in an LruCache, with one process-wide instance created
 * lazily on first request. Each put drops null values. When maxPixels is set, a put first checks
 * the bitmap's pixel count and throws BitmapSizeException if it is too large.
 */
package app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapMemoryCache {
    /**
     * Null means no pixel limit; otherwise a bitmap with width × height above this value is
     * rejected.
     */
    public Long maxPixels = null;
    private LruCache<String, Bitmap> cache;

    private static BitmapMemoryCache instance = null;

    /**
     * The cache shared by the offline lists, holding up to 64 thumbnails.
     */
    public static synchronized BitmapMemoryCache getInstance(Context context) {
        if (null == instance) {
            instance = new BitmapMemoryCache(64);
        }
        return instance;
    }

    public void clear() {
        if (cache == null) return;
        cache.evictAll();
    }

    public BitmapMemoryCache(int maxSize) {
        cache = new LruCache<>(maxSize);
    }

    public void checkSize(Bitmap bitmap) {
        if (maxPixels != null && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Widening to long before multiplying keeps large sizes exact: 50000 × 50000 = 2.5e9
            // would overflow an int.
            if (maxPixels < (long) width * height) {
                throw new BitmapSizeException(width, height);
            }
        }
    }

    public Bitmap getBitmap(String key) {
        if (cache == null) return null;
        return cache.get(key);
    }

    public void putBitmap(String key, Bitmap value) {
        if (cache == null) return;
        if (value == null) return;
        checkSize(value);
        cache.put(key, value);
    }

    public static class BitmapSizeException extends IllegalArgumentException {
        public BitmapSizeException(int width, int height) {
            super("Bitmap size: " + String.format("(%d, %d)", width, height));
        }
    }
}

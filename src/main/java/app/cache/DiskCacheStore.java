/*
 * Caches downloaded data on disk in a DiskLruCache, naming each entry by the lowercase hex MD5 of
 * its raw key. The shared instance is opened in the background, and getInstance blocks until that
 * open is done. ensureCached first checks whether the entry exists. If it does not, it takes a
 * class-wide lock, gets an ImageWriter from the ImageSource and streams its output into a new
 * entry. The entry is committed only if the writer reports success. openEntry hands out snapshots
 * that the caller must close.
 */
package app.cache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.jakewharton.disklrucache.DiskLruCache;

public class DiskCacheStore {
    private static final StoreHolder HOLDER = new StoreHolder();
    private static final Object LOCK = new Object();

    private final DiskLruCache cache;

    public DiskCacheStore(DiskLruCache diskLruCache) {
        // A null cache is rejected here, so no later method has to check it.
        Objects.requireNonNull(diskLruCache);
        cache = diskLruCache;
    }

    /**
     * Each byte becomes two lowercase hex characters, high nibble first; for example the byte 0xAF
     * gives "af".
     */
    private String toHex(byte[] hash) {
        char[] HEX_ARRAY = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            // Masking turns a signed byte such as -81 into 175, which keeps the table index
            // non-negative.
            int v = hash[i] & 0xFF;
            hexChars[i * 2] = HEX_ARRAY[v >>> 4];
            hexChars[i * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static DiskCacheStore getInstance() {
        return HOLDER.getCurrent();
    }

    private boolean writeEntry(String rawKey, ImageSource source) {
        // Checked again because the test in ensureCached runs outside LOCK, and another thread may
        // have written the entry in between.
        if (contains(rawKey)) return true;
        if (source != null) {
            DiskLruCache.Editor editor = null;
            OutputStream output = null;
            try {
                // The writer is built before the edit is opened, so a failing factory leaves no
                // open edit behind.
                ImageWriter writer = source.createWriter(rawKey);
                editor = cache.edit(hashKey(rawKey));
                output = editor.newOutputStream(0);
                // Only a true result commits; a false result or an exception falls through to the
                // cleanup below and returns false.
                if (writer.writeTo(output)) {
                    output.close();
                    editor.commit();
                    return true;
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (editor != null)
                    editor.abort();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The MD5 digest of the UTF-8 bytes gives 32 hex characters, a fixed-length key made only of
     * lowercase letters and digits, whatever the raw key contains.
     */
    private String hashKey(String key) {
        MessageDigest messageDigest;
        String hash = "";
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
            hash = toHex(messageDigest.digest());
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return hash;
    }

    public static void initialize(String directory, int appVersion, long maxSize) {
        HOLDER.startOpening(directory, appVersion, maxSize);
    }

    /**
     * Returns null when the entry is absent or reading fails; a non-null snapshot must be closed
     * by the caller.
     */
    synchronized DiskLruCache.Snapshot openEntry(String rawKey) {
        String key = hashKey(rawKey);
        try {
            return cache.get(key);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 检查缓存是否已经存在
     *
     * @param rawKey 缓存键
     * @return 如果已存在，返回 true
     */
    public synchronized boolean contains(String rawKey) {
        DiskLruCache.Snapshot snapshot = openEntry(rawKey);
        boolean result = snapshot != null;
        if (snapshot != null) snapshot.close();
        return result;
    }

    /**
     * The fast path takes no lock; LOCK is static, so writes are serialized across all instances.
     */
    public boolean ensureCached(String rawKey, ImageSource source) {
        if (contains(rawKey)) return true;
        synchronized (LOCK) {
            return writeEntry(rawKey, source);
        }
    }

    // 函数式写入接口：向输出流写入数据
    @FunctionalInterface
    public interface ImageWriter {
        /**
         * Returning false marks the data as incomplete, and the entry is then aborted.
         */
        boolean writeTo(OutputStream os);
    }

    // 创建写入器的工厂
    @FunctionalInterface
    public interface ImageSource {
        /**
         * Receives the raw key, not the hashed one.
         */
        ImageWriter createWriter(String key);
    }

    /**
     * Holds the future of the background open; once pending is set, startOpening never replaces
     * it.
     */
    static class StoreHolder {
        private volatile Future<DiskCacheStore> pending;

        /**
         * 接收 Future，返回 DiskCacheStore 实例
         *
         * @param future 要等待的 Future
         * @return DiskCacheStore 实例
         */
        private static DiskCacheStore awaitInstance(Future<DiskCacheStore> future) {
            if (future == null) return null;
            try {
                return future.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * 获取缓存数据并且进行阻塞等待其可用性
         *
         * @return 解析到的对象
         */
        DiskCacheStore getCurrent() {
            Future<DiskCacheStore> future = pending;
            return awaitInstance(future);
        }

        /**
         * 根据指定条件开启一个新的 Future,并且将其赋予给pending
         *
         * @param directory   缓存目录
         * @param appVersion  应用程序版本
         * @param maxCapacity 缓存最大容量
         */
        synchronized void startOpening(String directory, int appVersion, long maxCapacity) {
            // Later calls are ignored while a future exists, even with other arguments.
            if (pending == null) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                pending = executor
                        .submit(() -> new DiskCacheStore(DiskLruCache.open(new File(directory), appVersion, 1, maxCapacity)));
                executor.shutdown();
            }
        }
    }
}

/*
 * Cuts single tiles out of the grid images stored in DiskCacheStore and can stamp each one with
 * its frame time. It either returns one tile or writes every tile into a DiskBitmapCache under its
 * position. fetchTile decodes an image with a sample size that brings one tile row near maxWidth
 * pixels high. renderTile can reuse decoded images through a memory cache keyed by image URL.
 * renderAll keeps the current image only while consecutive tiles share it.
 */
package app.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

import com.jakewharton.disklrucache.DiskLruCache;

public class TileRenderer {
    /**
     * With inJustDecodeBounds set, this only fills the size fields of options and returns null.
     */
    private static Bitmap decodeEntry(DiskLruCache.Snapshot snapshot, BitmapFactory.Options options) throws IOException {
        try (InputStream stream = snapshot.getInputStream(0)) {
            if (stream != null) {
                return BitmapFactory.decodeStream(stream, null, options);
            } else {
                throw new IOException();
            }
        }
    }

    /**
     * A color of 0 skips the label; the simple variants pass 0. Text size is size × width / 10,
     * and the baseline sits height / 20 above the bottom. Example: for a 160×90 tile with size 1,
     * the text is 16 px at x = 72 + dx and y = 85.5 + dy.
     */
    private static void drawLabel(Canvas canvas, Paint paint, int color, float size, float dx, float dy, int width, int height, long frame) {
        if (color == 0) return;
        paint.setColor(color);
        paint.setTextSize(size * (width / 10f));
        canvas.drawText(formatTime(frame), width / 2f - width / 10f / 2f + dx,
                height - height / 10f / 2f + dy, paint);
    }

    /**
     * Static synchronized, so all calls to this method run one at a time.
     */
    public static synchronized Bitmap renderTile(int maxWidth, int color, float size, float dx, float dy,
                                                 TileGrid grid, int position, BitmapMemoryCache memoryCache) {
        Bitmap temp;
        Bitmap result = null;
        int graphX = grid.columns;
        int graphY = grid.rows;
        String address = grid.getTileUrl(position).toString();
        if (memoryCache != null) {
            temp = memoryCache.getBitmap(address);
        } else {
            temp = null;
        }
        if (temp == null) {
            temp = fetchTile(address, graphY, maxWidth);
            if (memoryCache != null) {
                // The whole image is cached rather than the tile, so other tiles of the same image
                // reuse the decode.
                memoryCache.putBitmap(address, temp);
            }
        }
        if (temp != null) {
            // Integer division drops any leftover pixels at the right and bottom edges.
            int tileWidth = temp.getWidth() / graphX;
            int tileHeight = temp.getHeight() / graphY;
            // The cell comes from the remainder within the image: on a 3×2 grid, position 13 gives
            // 13 % 6 = 1, which is column 1, row 0.
            result = Bitmap.createBitmap(temp,
                    position % grid.getTilesPerFrame() % graphX * tileWidth,
                    position % grid.getTilesPerFrame() / graphX * tileHeight,
                    tileWidth, tileHeight);
            // When the cell covers the whole image, createBitmap can return the image itself.
            // Copying it keeps the label off the image stored in the memory cache.
            if (result == temp) {
                result = temp.copy(Bitmap.Config.RGB_565, true);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            long frame = grid.getFrameTime(position);
            drawLabel(canvas, paint, color, size, dx, dy, tileWidth, tileHeight, frame);
        }
        return result;
    }

    public static Bitmap renderTileSimple(int maxWidth,
                                          TileGrid grid, int position, BitmapMemoryCache memoryCache) {
        return renderTile(maxWidth, 0, 1, 0, 0, grid, position, memoryCache);
    }

    /**
     * When filter is non-null, only the image holding the frame at that time is rendered. Each
     * tile goes to the disk cache under its position, and keys already present are left unchanged.
     */
    public static void renderAll(DiskBitmapCache diskCache, int maxWidth, int color, float size, float dx, float dy,
                                 TileGrid grid, Long filter) {
        if (diskCache == null) return;
        Bitmap temp = null;
        String lastAddress = "";
        String address;
        int tileWidth = 0;
        int tileHeight = 0;
        Bitmap result = null;
        int graphX = grid.columns;
        int graphY = grid.rows;
        Paint paint = new Paint();
        for (int i = 0; i < grid.getTileCount(); ++i) {
            if (filter != null) {
                // Image index of the filter frame: with a 5×5 grid and an interval of 1000, a
                // filter of 30000 gives frame 30 and image 1, so only tiles 25..49 are rendered.
                int frameDiscrete = grid.getFrameIndex(filter) / grid.getTilesPerFrame();
                if (i / grid.getTilesPerFrame() != frameDiscrete) {
                    // Jumps to the last tile of this image, so the loop's ++i lands on the first
                    // tile of the next one.
                    i += grid.getTilesPerFrame() - 1;
                    continue;
                }
            }
            address = grid.getTileUrl(i).toString();
            if (!lastAddress.equals(address)) {
                if (temp != null) {
                    // The previous image is freed before the next fetch, because images here are
                    // not shared through a memory cache.
                    temp.recycle();
                }
                temp = fetchTile(address, graphY, maxWidth);
                if (temp != null) {
                    tileWidth = temp.getWidth() / graphX;
                    tileHeight = temp.getHeight() / graphY;
                }
            } else {
                address = lastAddress;
            }
            if (temp != null) {
                result = Bitmap.createBitmap(temp,
                        i % grid.getTilesPerFrame() % graphX * tileWidth,
                        i % grid.getTilesPerFrame() / graphX * tileHeight,
                        tileWidth, tileHeight);
                if (result == temp) {
                    result = temp.copy(Bitmap.Config.RGB_565, true);
                }
                Canvas canvas = new Canvas(result);
                long frame = grid.getFrameTime(i);
                drawLabel(canvas, paint, color, size, dx, dy, tileWidth, tileHeight, frame);
                diskCache.putBitmap(i, result);
            }
            lastAddress = address;
        }
    }

    public static void renderAllSimple(DiskBitmapCache diskCache, int maxSize, TileGrid grid, Long filter) {
        renderAll(diskCache, maxSize, 0, 1, 0, 0, grid, filter);
    }

    /**
     * Example results: 500 gives "00:00", 65000 gives "1:05" and 3725000 gives "1:02:05". Minutes
     * are zero-padded only when an hour part is present.
     */
    public static String formatTime(long frameTime) {
        if (frameTime < 1_000) return "00:00";
        long secondSum = frameTime / 1_000;
        long hour = secondSum / 3600;
        long minute = secondSum / 60 % 60;
        long second = secondSum % 60;
        String result = "";
        if (hour > 0) {
            result = result + hour + ":";
            if (minute >= 10) {
                result = result + minute + ":";
            } else {
                result = result + "0" + minute + ":";
            }
        } else {
            result = result + minute + ":";
        }
        if (second >= 10) {
            result = result + second;
        } else {
            result = result + "0" + second;
        }
        return result;
    }

    private static Bitmap fetchTile(String address, int height, int maxSize) {
        DiskCacheStore diskCache = DiskCacheStore.getInstance();
        if (diskCache == null) return null;
        try (DiskLruCache.Snapshot snapshot = diskCache.openEntry(address);
             DiskLruCache.Snapshot snapshot1 = diskCache.openEntry(address)) {
            if (snapshot == null || snapshot1 == null) {
                return null;
            }
            Bitmap result;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeEntry(snapshot, options);
            // The sheet height divided by the row count gives the height of one tile row at full
            // size.
            int expectedSize = options.outHeight / height;
            options = new BitmapFactory.Options();
            // Example: a 1800 px high image with 5 rows has 360 px rows, so maxSize 100 asks for a
            // sample size of 3.
            options.inSampleSize = Math.max(1, expectedSize / maxSize);
            // ARGB_4444 uses half the memory per pixel of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            result = decodeEntry(snapshot1, options);
            return result;
        } catch (IOException ignore) {
            ignore.printStackTrace();
            return null;
        }
    }
}

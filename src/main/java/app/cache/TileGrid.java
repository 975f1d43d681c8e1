/*
 * Describes a numbered series of images under a base URI, each cut into a grid of columns × rows
 * tiles, with one tile per frame time spaced frameInterval apart from frameStart. A tile position
 * counts across the whole series: position / getTilesPerFrame() picks the image, and the remainder
 * picks the cell. TileGridBuilder collects the parameters and can derive missing ones. build
 * validates them, normalizes the URI and creates the immutable grid, and toBuilder copies a grid
 * back into a builder.
 */
package app.cache;

import java.net.URI;

public class TileGrid {
    public final TileSource source;
    public final int columns;
    public final int rows;
    public final long frameInterval;
    public final long frameStart;
    public final Long frameEnd;
    private int cachedCount = 0;

    private TileGrid(TileSource source, int columns, int rows, long frameInterval, long frameStart, Long frameEnd) {
        this.source = source;
        this.columns = columns;
        this.rows = rows;
        this.frameInterval = frameInterval;
        this.frameStart = frameStart;
        this.frameEnd = frameEnd;
    }

    /**
     * Multiplies tiles per image by the image count, where an open-ended source counts as 1 image,
     * then caps the total at the tile for frameEnd. Example: a 5×5 grid with images 1..4 gives 100
     * tiles, and frameEnd 60000 at an interval of 1000 caps it at 61. A result of 0 is recomputed
     * on every call.
     */
    public int getTileCount() {
        if (cachedCount <= 0) {
            int total = getTilesPerFrame() * source.resolveCount(1);
            cachedCount = Math.min(total,
                    frameEnd == null ? getTilesPerFrame() : getFrameIndex(frameEnd) + 1);
        }
        return cachedCount;
    }

    public int getTilesPerFrame() {
        return columns * rows;
    }

    public long getFrameTime(int frameIndex) {
        // No bounds check: any index, even a negative one or one past the tile count, gives a
        // time.
        return frameStart + frameInterval * frameIndex;
    }

    public int getFrameIndex(long frame) {
        // Adding half an interval rounds to the nearest index: with interval 1000, 1499 gives 1
        // and 1500 gives 2.
        long interval = frame - frameStart + frameInterval / 2;
        // Subtracting one more interval makes the division floor rather than truncate: -800 gives
        // -1300 / 1000 = -1 instead of 0.
        return (int) ((interval < 0 ? interval - frameInterval : interval) / frameInterval);
    }

    public long[] getFrameTimes() {
        int frameCount = getTileCount();
        long[] frameTimes = new long[frameCount];
        for (int i = 0; i < frameCount; ++i) {
            frameTimes[i] = frameStart + frameInterval * i;
        }
        return frameTimes;
    }

    public TileGridBuilder toBuilder() {
        TileGridBuilder builder = new TileGridBuilder();
        builder.baseUri = source.baseUri;
        builder.pathFormat = source.pathFormat;
        builder.firstIndex = source.firstIndex;
        builder.lastIndex = source.lastIndex;
        builder.columns = columns;
        builder.rows = rows;
        builder.frameInterval = frameInterval;
        builder.frameStart = frameStart;
        builder.frameEnd = frameEnd;
        return builder;
    }

    public URI getTileUrl(int position) {
        // Example: on a 3×2 grid, position 13 is in image 13 / 6 = 2.
        return source.getUrl(position / getTilesPerFrame());
    }

    public static class TileSource {
        public final URI baseUri;
        public final String pathFormat;
        public final int firstIndex;
        public final Integer lastIndex;

        public TileSource(URI baseUri, String pathFormat, int firstIndex, Integer lastIndex) {
            this.baseUri = baseUri;
            this.pathFormat = pathFormat;
            this.firstIndex = firstIndex;
            this.lastIndex = lastIndex;
        }

        /**
         * Counts the inclusive range firstIndex..lastIndex; when lastIndex is null, limit is
         * returned unchanged.
         */
        public int resolveCount(int limit) {
            if (lastIndex == null) return limit;
            return lastIndex + 1 - firstIndex;
        }

        public URI getUrl(int position) {
            // Positions below 0, or past lastIndex when one is set, throw
            // IndexOutOfBoundsException.
            if (position < 0 || (lastIndex != null && lastIndex - firstIndex < position)) throw new IndexOutOfBoundsException();
            // For example, pathFormat "img%03d.jpg" with firstIndex 1 and position 2 gives
            // "img003.jpg". It is resolved against baseUri, which replaces the last path segment
            // unless the base ends with "/".
            String serial = String.format(pathFormat, firstIndex + position);
            return baseUri.resolve(serial);
        }
    }

    public static class TileGridBuilder {
        public URI baseUri;
        public String pathFormat;
        public int firstIndex = 1;
        public Integer lastIndex;// No less than firstIndex
        public int columns = 1;// > 0
        public int rows = 1;// > 0
        public Long frameInterval;// > 0ms
        public long frameStart = 0;// No less than 0ms
        public Long frameEnd;// > 0ms

        private TileSource buildSource() {
            return new TileSource(baseUri, pathFormat, firstIndex, lastIndex);
        }

        public TileGrid build() {
            validateAndNormalize();
            return new TileGrid(buildSource(), columns, rows, frameInterval, frameStart, frameEnd);
        }

        /**
         * Throws IllegalStateException when frameEnd is unset.
         */
        public int countFrames() {
            if (frameEnd == null)
                throw new IllegalStateException();
            // Division binds first, so this is firstIndex + frames / tiles per image. Example:
            // times 0..60000 at an interval of 1000 on a 5×5 grid with firstIndex 1 gives 1 + 60 /
            // 25 = 3.
            return firstIndex + Math.max(0, (int) ((frameEnd - frameStart) / frameInterval)) / (columns * rows);
        }

        /**
         * Returns the first failure rather than throwing it; the message names the failing field.
         */
        public IllegalArgumentException validate() {
            if (baseUri == null || !baseUri.isAbsolute())
                return new IllegalArgumentException("base_url");

            if (pathFormat == null)
                return new IllegalArgumentException("serial_name");

            if (firstIndex < 0)
                return new IllegalArgumentException("files_head");

            if (lastIndex != null && lastIndex < firstIndex)
                return new IllegalArgumentException("files_tail");

            try {
                // Resolving position 0 surfaces a bad format string or an unparsable path as an
                // IllegalArgumentException. Since lastIndex is not below firstIndex at this point,
                // the index check cannot fail.
                buildSource().getUrl(0);
            } catch (IllegalArgumentException ignore) {
                return ignore;
            }

            if (columns <= 0)
                return new IllegalArgumentException("tile_horizontal");

            if (rows <= 0)
                return new IllegalArgumentException("tile_vertical");

            if (frameInterval == null || frameInterval <= 0)
                return new IllegalArgumentException("frame_interval");

            if (frameStart < 0)
                return new IllegalArgumentException("frame_start");

            if (frameEnd != null && frameEnd <= 0)
                return new IllegalArgumentException("frame_end");

            return null;
        }

        /**
         * frameEnd is filled first because countFrames needs it. Validation then guarantees a
         * positive interval and grid size before countFrames divides by them.
         */
        public void fillDefaults(long duration) {
            if (frameEnd == null)
                frameEnd = duration;
            if (lastIndex == null) {
                validateAndNormalize();
                lastIndex = countFrames();
            }
        }

        public void validateAndNormalize() {
            IllegalArgumentException result = validate();
            if (result != null) {
                throw result;
            }
            // Normalizing removes "." and ".." segments from the base URI.
            baseUri = baseUri.normalize();
        }
    }
}

package app.rights;

import java.io.File;

/**
 * A protected content played from a local file that may still be growing (being downloaded):
 * the file, its name, and the length of the whole content.
 */
public class MediaInfo2 {
    public final File file;
    public final String name;
    public final long length;

    public MediaInfo2(File file, String name, long length) {
        this.file = file;
        this.name = name;
        this.length = length;
    }

    /**
     * How much of the content the file holds right now.
     */
    public static class BufferInfo {
        private final MediaInfo2 info;

        public BufferInfo(MediaInfo2 info) {
            this.info = info;
        }

        /** Nothing to limit without a file or a known length. */
        public boolean isDisabled() {
            return info.file == null || info.length <= 0;
        }

        /** The file's share of the content, at most 1. */
        public double getBufferedFraction() {
            return Math.min(1.0d, getMaxFraction());
        }

        /** The file's size over the content length; 1 or more once the file is complete. */
        public double getMaxFraction() {
            return (double) info.file.length() / info.length;
        }
    }
}

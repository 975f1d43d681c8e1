package app.metadata;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.format.InvalidFormatException;
import drm.InputWrapper;

/**
 * Reads a protected content file's details from the head of the file at its address, and its size.
 */
public class MetadataFetcher {
    /** The header is looked for in the file's first bytes only. */
    private static final int HEADER_WINDOW = 65536;

    /**
     * @throws InvalidFormatException when the file is no protected content
     * @throws UncheckedIOException when the file cannot be read
     */
    public ContentMetadata fetch(Context context, Uri uri) {
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                connection.setRequestProperty("Range", "bytes=0-" + (HEADER_WINDOW - 1));
                final int status = connection.getResponseCode();
                if (200 != status && 206 != status) {
                    throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
                }
                final long size = sizeOf(connection, status);
                final byte[] bytes;
                try (InputStream input = connection.getInputStream()) {
                    bytes = readHeader(input);
                }
                final InputWrapper header;
                try (InputStream input = new ByteArrayInputStream(bytes)) {
                    header = new InputWrapper(input, false);
                } catch (IOException e) {
                    throw new InvalidFormatException(uri.toString(), e);
                }
                return new ContentMetadata(header, size);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads at most the header window's bytes from the stream. */
    private static byte[] readHeader(InputStream input) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int read;
        while (out.size() < HEADER_WINDOW
                && (read = input.read(buffer, 0, Math.min(buffer.length, HEADER_WINDOW - out.size()))) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** The whole file's length: after the slash of Content-Range for a part, else Content-Length. */
    private static long sizeOf(HttpURLConnection connection, int status) {
        final String range = connection.getHeaderField("Content-Range");
        if (206 == status && null != range && range.lastIndexOf('/') >= 0) {
            try {
                return Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return connection.getContentLengthLong();
    }
}

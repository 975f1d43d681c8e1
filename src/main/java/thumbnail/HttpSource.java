/*
 * Image source for the disk cache that copies the body of an HTTP GET into the cache's output
 * stream. createWriter returns a writer whose writeTo calls fetchTo, and fetchTo calls download.
 * Every exception along that path becomes a false result.
 */
package thumbnail;

import android.os.Looper;

import app.cache.DiskCacheStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpSource
    implements DiskCacheStore.ImageSource
{

    static boolean fetchTo(HttpSource httpSource, String url, OutputStream out) throws IOException
    {
        return httpSource.download(url, out);
    }

    private boolean download(String url, OutputStream outputStream) throws IOException
    {
        // Network work is refused on the main looper's thread. The exception is caught by writeTo
        // and turned into false.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException();
        }

        URL urlObject = new URL(url);
        HttpURLConnection huc = (HttpURLConnection)urlObject.openConnection();
        try {
        huc.setRequestMethod("GET");
        huc.connect();
        // Any status other than 200 fails, and the message carries the code and reason text.
        if (huc.getResponseCode() != 200) {
            String msg = String.format("HTTP %s %s", huc.getResponseCode(), huc.getResponseMessage());
            throw new IOException(msg);
        }
        // Runs before the body is read, so an oversized declared body is rejected without
        // downloading it.
        checkContentLength(huc);
        try (InputStream in = huc.getInputStream();) {
            final byte buffer[] = new byte[8192];
            int bytesRead;
            while (-1 != (bytesRead = in.read(buffer, 0, buffer.length))) {
                outputStream.write(buffer, 0, bytesRead);
            }
            // Success means the stream was copied to its end.
            return true;
        }
        } finally {
            // Runs on success and on every failure path.
            huc.disconnect();
        }
    }

    private static void checkContentLength(HttpURLConnection huc)
    {
        // 10 MiB is 10485760 bytes. A declared length of 10485761 throws, while an unknown length
        // (-1) passes.
        final long LIMIT = 10L * 1024L * 1024L;
        long count = huc.getContentLength();
        if (LIMIT < count) {
            throw new RuntimeException("Too large content: " + count);
        }
    }

    public HttpSource()
    {

    }

    public static HttpSource create()
    {
        return new HttpSource();
    }

    @Override
    public DiskCacheStore.ImageWriter createWriter(String url)
    {
        return new DiskCacheStore.ImageWriter()
        {
            @Override
            public boolean writeTo(OutputStream cos)
            {
                try {
                    return fetchTo(HttpSource.this, url, cos);
                } catch (Exception ignore) {
                    // The writer reports only success or failure, and the cause is discarded.
                    return false;
                }
            }
        };
    }

}

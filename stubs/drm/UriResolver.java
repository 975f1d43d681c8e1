// Stand-in for the DRM vendor's content resolver: reads the header of a protected content file
// (local file, content provider or HTTP stream; see InputWrapper for the layout) into ContentDetails.
package drm;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.rights.api.ContentDetails;
import app.rights.api.ResolverFactory;
import errors.HttpStatusException;

public class UriResolver implements ResolverFactory.Resolver {
    /** The header of a stream is looked for in its first bytes only. */
    static final int HEADER_WINDOW = 65536;

    /** Reads the header of the file at the given path. */
    @Override
    public ContentDetails parse(String path) {
        try {
            return new ContentDetails(InputWrapper.open(new File(path)));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Override
    public ContentDetails resolve(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                connection.setRequestProperty("Range", "bytes=0-" + (HEADER_WINDOW - 1));
                int status = connection.getResponseCode();
                if (status != 200 && status != 206) {
                    throw new HttpStatusException(status, "HTTP " + status + " " + connection.getResponseMessage());
                }
                return new ContentDetails(new InputWrapper(connection.getInputStream(), true));
            } finally {
                connection.disconnect();
            }
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        return new ContentDetails(new InputWrapper(in, true));
    }
}

/*
 * Turns header URLs into request URLs, and talks HTTP to the rights issuer and the licence server.
 * HttpBackend sends plain GETs: request returns the answer as it came, while requestRights also
 * parses a successful body as rights XML with RightsParser. The rights it grants are saved in a
 * RightsStore.
 */
package app.rights;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParser;

import app.rights.api.RightsAcquirer;
import errors.ServerException;

/**
 * The exchange with the rights issuer and the licence server.
 */
public final class DownloadState {
    private DownloadState() {
    }

    /**
     * Trims a URL from a content header and moves it off the old API hosts. Empty gives null.
     */
    public static String normalize(String url) {
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return null;
        }
        try {
            return new HostRewriter().rewriteUrl(url.trim());
        } catch (URISyntaxException e) {
            // A URL that HostRewriter cannot parse is still returned, trimmed.
            return url.trim();
        }
    }

    public static Backend backendFor(Context context) {
        // Each call builds a new backend over a new store for the given context; requestRights
        // saves granted rights there.
        return new HttpBackend(new RightsStore(context));
    }

    public interface Backend {
        /** Asks the rights issuer; the answer's body is the next URL to go to. */
        RightsAcquirer.AcquireResponse request(String url) throws IOException;

        /** Asks the licence server for rights and keeps the rights it grants. */
        RightsAcquirer.AcquireResponse requestRights(String url) throws IOException, ServerException;
    }

    static final class HttpBackend implements Backend {
        private final RightsStore store;

        HttpBackend(RightsStore store) {
            this.store = store;
        }

        @Override
        public RightsAcquirer.AcquireResponse request(String url) throws IOException {
            return get(url);
        }

        @Override
        public RightsAcquirer.AcquireResponse requestRights(String url) throws IOException, ServerException {
            RightsAcquirer.AcquireResponse response = get(url);
            // Only a successful answer is parsed; any other answer is returned to the caller
            // unchanged.
            if (response.isSuccess()) {
                RightsParser parser = new RightsParser();
                boolean parsed;
                try {
                    XmlPullParser xpp = Xml.newPullParser();
                    xpp.setInput(new StringReader(response.body));
                    parsed = parser.parseRights(xpp);
                } catch (Exception e) {
                    // A failure to set up or run the parser counts as no rights, so it ends in the
                    // same ServerException.
                    parsed = false;
                }
                // A granted answer without usable rights is a server fault, not an acquisition.
                if (!parsed) {
                    throw new ServerException("no rights in the licence server's answer");
                }
                // Rights are saved only after parsing succeeds, under the uid the parser read.
                store.save(parser.uid, parser.rights);
            }
            return response;
        }

        private static RightsAcquirer.AcquireResponse get(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Waits 10 seconds to connect and 30 seconds for data.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                int status = connection.getResponseCode();
                // A status of 400 or more carries its body on the error stream; when that stream
                // is null, the body is null.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                return new RightsAcquirer.AcquireResponse(status, in == null ? null : readText(in));
            } finally {
                // The connection is closed on every path, including when reading the body throws.
                connection.disconnect();
            }
        }

        private static String readText(InputStream in) throws IOException {
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Copies in 4096-byte chunks until read stops returning a positive count.
                for (int n; (n = input.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as one UTF-8 text after reading, so a character split
                // across chunks stays whole; surrounding whitespace is trimmed.
                return out.toString(StandardCharsets.UTF_8.name()).trim();
            }
        }
    }
}

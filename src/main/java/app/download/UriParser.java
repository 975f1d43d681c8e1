/*
 * Turns a launch URI into a PlaybackConfig chosen by its scheme. Fancy URIs on the castle or
 * license paths carry a JSON query that is read into CastleFile client data. Plain URIs carry a
 * media URL and an optional fallback URL. Every other scheme keeps the whole URI string as a
 * download URL. ParseTask runs this parse on an AsyncTask worker thread and yields null instead of
 * throwing.
 */
package app.download;

import app.media.parse.CastleFile;
import app.media.parse.PlaybackConfig;
import app.media.parse.PlayerManager;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UriParser extends app.media.parse.UriParser {
    public static class ParseTask extends AsyncTask<Uri, Void, PlaybackConfig> {
        @Override
        protected PlaybackConfig doInBackground(Uri... intents) {
            try {
                // Only the first URI is parsed; any exception, including an out-of-range index
                // when no URI is passed, is logged and yields null.
                return parseUriByScheme(intents[0]);
            } catch (Exception e) {
                Log.e(UriParser.getTag(), "Failed to parse uri", e);
                return null;
            }
        }
    }

    protected static PlaybackConfig parseFancyUri(Uri uri) throws JSONException {
        // Any other path gives an empty config with no player style, and a URI with no path makes
        // the switch on null throw, which ParseTask catches.
        switch (uri.getPath()) {
            case "/castle/":
            case "/license/":
                PlaybackConfig config = parseCastleUri(uri);
                config.setRequestType(uri.getPath());
                return config;
        }

        return new PlaybackConfig();
    }

    public static PlaybackConfig parseCastleUri(Uri castleUri) throws JSONException {
        PlaybackConfig config = new PlaybackConfig();
        String query = castleUri.getEncodedQuery();
        JSONObject queryObject = parseQuery(query);
        CastleFile data = new CastleFile();
        // Client data is set only when the JSON loads and every field passes validation, but the
        // fancy style is set either way.
        if (data.loadFromJson(queryObject) && validateFields(data)) {
            config.setClientData(data);
        }
        config.setPlayerStyle("fancy");
        return config;
    }

    protected static PlaybackConfig parseUriByScheme(Uri uri) throws JSONException {
        if (uri == null) {
            throw new IllegalArgumentException();
        }
        // A missing scheme maps to an empty string, which, like any unrecognized scheme, falls
        // through to parseDownloadUri.
        switch (uri.getScheme() == null ? "" : uri.getScheme()) {
            case "fancy":
                return parseFancyUri(uri);
            case "plain":
                return parsePlainUri(uri);
            case "download":
            default:
                return parseDownloadUri(uri);
        }
    }

    protected static PlaybackConfig parsePlainUri(Uri uri) {
        PlaybackConfig config = new PlaybackConfig();

        String schemeSpecificPart = uri.getEncodedSchemeSpecificPart();
        // A literal # ends the scheme-specific part and moves the rest into the fragment, so the
        // two are joined back before splitting.
        if (!TextUtils.isEmpty(uri.getFragment())) {
            schemeSpecificPart += "#" + uri.getFragment();
        }

        // plain:a.mp4#:b.mp4 becomes url a.mp4 and fallback b.mp4, and the percent-encoded form
        // plain:a.mp4%23:b.mp4 is handled by the second split. The -1 limit keeps empty pieces, so
        // a trailing #: gives an empty fallback, and pieces after the second are ignored.
        String[] params = schemeSpecificPart.split(Pattern.quote("#:"), -1);
        if (2 <= params.length) {
            config.setUrl(params[0]);
            config.setFallbackUrl(params[1]);
        } else {
            params = schemeSpecificPart.split(Pattern.quote("%23:"), -1);
            if (2 <= params.length) {
                config.setUrl(params[0]);
                config.setFallbackUrl(params[1]);
            } else {
                config.setUrl(params[0]);
            }
        }
        config.setPlayerStyle("plain");
        return config;
    }

    protected static PlaybackConfig parseDownloadUri(Uri uri) {
        PlaybackConfig config = new PlaybackConfig();
        // The whole URI string, scheme included, becomes the URL.
        config.setUrl(uri.toString());
        config.setPlayerStyle("download");
        return config;
    }

    private static boolean validateFields(CastleFile data) {
        // Each field name goes to fetchUrlContent and the result to checkField; the first failure
        // stops the loop, and an empty list passes.
        ArrayList<String> fields = data.getFieldNames();
        int length = fields.size();
        for (int i = 0; i < length; i++) {
            String content = fetchUrlContent(fields.get(i));

            if (!data.checkField(content)) {
                return false;
            }
        }
        return true;
    }

    static String getTag() {
        return UriParser.tag;
    }

    private static String tag = PlayerManager.class.getName();
}

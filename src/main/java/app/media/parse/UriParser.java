/*
 * Turns a playback Uri into a PlaybackConfig, choosing a parser by the Uri's scheme and, for the
 * "fancy" scheme, by its path. Query strings become a JSONObject of URL-decoded values, nested
 * JSON values are copied into config sections through fillFields, and remote JSON documents named
 * in the query are fetched and merged on top. A stream's kind comes from the Content-Type of a
 * HEAD request, with the url's extension as fallback, and is then mapped to a small int code.
 * Network calls happen inside parsing, so ResolveTask runs parseUriByScheme off the main thread
 * and yields null when any exception is thrown.
 */
package app.media.parse;

import drm.DrmUuids;
import util.StreamUtils;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UriParser {
    private static String TAG = HeartbeatLogger.class.getName();

    static String getTag() {
        return TAG;
    }


    /**
     * Splits on ';' rather than '&', so "a=1;b=x%20y" gives {"a":"1","b":"x y"}. The lazy key
     * group stops at the first '=', so "k=a=b" gives key "k" and value "a=b". A piece with no '='
     * is skipped, and keys are not decoded. A later duplicate key replaces an earlier one. A null
     * query gives an empty object.
     */
    protected static JSONObject parseQuery(String query) throws JSONException {
        String[] params;
        JSONObject json = new JSONObject();

        if (query == null) {
            return json;
        }

        params = query.split(";");
        for (String param : params) {
            Matcher m = Pattern.compile("(.*?)=(.*)").matcher(param);
            if (m.find()) {
                json.put(m.group(1), decodeValue(m.group(2)));
            }
        }

        return json;
    }


    /**
     * Sends a HEAD request and maps the Content-Type to one of the three streaming types. Any
     * exception leaves the type empty, so the url-extension checks below still apply.
     */
    private static String detectMimeType(String url) {

        // The empty default makes any failure or missing header reach the extension checks in the
        // switch's default branch.
        String mime = "";

        try {
            final URL urlObj = new URL(url);
            final HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestMethod("HEAD");
            connection.connect();
            // Walks header indexes until getHeaderField returns null. An entry whose key is null,
            // such as the status line, fails equalsIgnoreCase and is passed over.
            for (int i = 0; ; i++) {
                String mimeType = connection.getHeaderField(i);
                if(mimeType == null) break;
                if("Content-Type".equalsIgnoreCase(connection.getHeaderFieldKey(i))) {
                    // Only the exact lower-cased value can hit a case below, so a header like
                    // "application/dash+xml; charset=utf-8" goes to the extension checks instead.
                    mime = mimeType.toLowerCase();
                    break;
                }
            }
        } catch (Exception e) {
            mime = "";
        }

        // Folds the aliases onto one canonical type each, which is what getStreamType switches on.
        switch (mime) {
            case "application/dash+xml": {
                return "application/dash+xml";
            }
            case "application/vnd.ms-sstr+xml":
            case "application/vnd.ms-ss": {
                return "application/vnd.ms-sstr+xml";
            }
            case "application/x-mpegurl":
            case "application/vnd.apple.mpegurl": {
                return "application/vnd.apple.mpegurl";
            }
            default: {
                // ".mpd" matches anywhere in the url, so "x.mpd?t=1" counts as DASH. The other
                // extensions must end the url, so "x.m3u8?t=1" matches none of them.
                String urlLowerCase = url.toLowerCase();

                if (urlLowerCase.contains(".mpd")) {
                    return "application/dash+xml";
                }

                if (urlLowerCase.endsWith(".ism")) {
                    return "application/vnd.ms-sstr+xml";
                }

                if (urlLowerCase.endsWith(".m3u8")) {
                    return "application/vnd.apple.mpegurl";
                }

                // getStreamType has no case for "video/mp4", so this result maps to code 4.
                if (urlLowerCase.endsWith(".mp4")) {
                    return "video/mp4";
                }
            }

        }
        // Reached when nothing matched. It returns the lower-cased header as the server sent it,
        // or "". Both map to code 4.
        return mime;
    }

    /**
     * The argument is a license url, not JSON, and it must be non-null because isEmpty is called
     * on it. Any non-empty string picks DrmUuids.DRM_UUID and "" picks CLEAR_UUID.
     */
    private static UUID getDrmUuid(String json) {
        final UUID drmUuid;
        // a non-empty license url selects the DRM uuid
        if (!json.isEmpty()) {
            drmUuid = DrmUuids.DRM_UUID;
        } else {
            drmUuid = DrmUuids.CLEAR_UUID;
        }

        return drmUuid;
    }


    /**
     * Codes: DASH 0, Smooth Streaming 1, HLS 2, anything else 4. Code 3 is never produced. A null
     * argument throws NullPointerException from the string switch.
     */
    private static int getStreamType(String src) {
        int type;
        switch (src) {
            case "application/dash+xml":
                type = 0;
                break;
            case "application/vnd.ms-sstr+xml":
                type = 1;
                break;
            case "application/vnd.apple.mpegurl":
                type = 2;
                break;
            default:
                type = 4;
                break;
        }

        return type;
    }

    /**
     * Returns the whole GET body as a String in the platform default charset, or "" on a malformed
     * url or an IOException. That includes an HTTP error status, for which HttpURLConnection's
     * getInputStream throws. Callers pass the result straight to new JSONObject, so "" surfaces
     * there as a JSONException.
     */
    protected static String fetchUrlContent(String url) {
        String text = "";
        try {
            URL urlObj = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            InputStream is = connection.getInputStream();
            try {
                byte[] buffer = StreamUtils.readBytes(is);
                text = new String(buffer);
            } finally {
                // The nested finally disconnects even when close throws.
                try {
                    is.close();
                } finally {
                    connection.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            return text;
        } catch (IOException e) {
            return text;
        }
        return text;
    }

    /**
     * A null string gives an empty array, and malformed text throws JSONException.
     */
    private static JSONArray parseJsonArray(String jsonArrayStr) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        if (jsonArrayStr != null) {
            jsonArray = new JSONArray(jsonArrayStr);
        }
        return jsonArray;
    }

    /**
     * Each string-form parser below parses JSON text and hands the object to its object-form twin,
     * which copies every key into a fresh section through fillFields.
     */
    private static PlaybackConfig.AdConfig parseExtra(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        return parseExtraObject(json);
    }

    private static PlaybackConfig.AdConfig parseExtraObject(JSONObject json) throws JSONException {
        PlaybackConfig.AdConfig cfg = new PlaybackConfig.AdConfig();
        fillFields(json, cfg);
        return cfg;
    }

    private static PlaybackConfig.HeartbeatConfig parseHeartbeat(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        return parseHeartbeatObject(json);
    }

    private static PlaybackConfig.HeartbeatConfig parseHeartbeatObject(JSONObject json) throws JSONException {
        PlaybackConfig.HeartbeatConfig cfg = new PlaybackConfig.HeartbeatConfig();
        fillFields(json, cfg);
        return cfg;
    }


    private static PlaybackConfig.ContentInfo parseMetadata(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        return parseMetadataObject(json);
    }

    private static PlaybackConfig.ContentInfo parseMetadataObject(JSONObject json) throws JSONException {
        PlaybackConfig.ContentInfo cfg = new PlaybackConfig.ContentInfo();
        fillFields(json, cfg);
        return cfg;
    }


    private static PlaybackConfig.StreamInfo parseMediaSources(String jsonStr) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonStr);
        return parseMediaSourcesArray(jsonArray);
    }

    /**
     * Runs three passes over the same array. Each pass takes the first entry whose "platforms"
     * list holds its target name, compared case-insensitively ("Android", then "GoogleCast", then
     * "AndroidTV"), or the first entry with no "platforms" key at all. Each pass stops at its
     * match. For example, with
     * [{"media_url":"a.mpd"},{"platforms":["GoogleCast"],"media_url":"b.m3u8"}] both the Android
     * and the GoogleCast pass take entry 0, so b.m3u8 is never read.
     */
    private static PlaybackConfig.StreamInfo parseMediaSourcesArray(JSONArray jsonArray) throws JSONException {
        PlaybackConfig.StreamInfo cfg = new PlaybackConfig.StreamInfo();
        int jsonArrayLenght = jsonArray.length();
        JSONObject jsonInnerObject;

        for (int i = 0; i < jsonArrayLenght; i++) {
            // The cast throws ClassCastException if an element is not a JSON object.
            jsonInnerObject = (JSONObject) jsonArray.get(i);

            if (jsonInnerObject.has("platforms")) {
                boolean foundPlatform = false;
                JSONArray platformJSONArray = jsonInnerObject.getJSONArray("platforms");
                for (int j = 0, platformJSONArrayLenght = platformJSONArray.length(); j < platformJSONArrayLenght; j++) {
                    if (platformJSONArray.get(j).toString().equalsIgnoreCase("Android")) {
                        foundPlatform = true;
                        break;
                    }
                }
                if (!foundPlatform) {
                    continue;
                }
            }
            // The Android pass stores media_url via setStreamUrl, license_url via setFallbackUrl
            // and media_type via setExternalUrl. applyMediaSources later reads these three back.
            if (jsonInnerObject.has("media_url")) {
                cfg.setStreamUrl(jsonInnerObject.getString("media_url"));
            }

            if (jsonInnerObject.has("license_url")) {
                cfg.setFallbackUrl(jsonInnerObject.getString("license_url"));
            }

            if (jsonInnerObject.has("media_type")) {
                cfg.setExternalUrl(jsonInnerObject.getString("media_type"));
                cfg.setBitrate(getStreamType(jsonInnerObject.getString("media_type")));
            } else {
                // With no media_type, the code comes from a HEAD request. getString throws
                // JSONException here if the entry also lacks media_url.
                cfg.setBitrate(getStreamType(detectMimeType(jsonInnerObject.getString("media_url"))));
            }
            break;
        }

        // The GoogleCast pass fills contentId, contentName, contentTitle and qualityLevel, which
        // applyMediaSources reads back, except qualityLevel, which it recomputes.
        for (int i = 0; i < jsonArrayLenght; i++) {
            jsonInnerObject = (JSONObject) jsonArray.get(i);

            if (jsonInnerObject.has("platforms")) {
                boolean foundPlatform = false;
                JSONArray platformJSONArray = jsonInnerObject.getJSONArray("platforms");
                for (int j = 0, platformJSONArrayLenght = platformJSONArray.length(); j < platformJSONArrayLenght; j++) {
                    if (platformJSONArray.get(j).toString().equalsIgnoreCase("GoogleCast")) {
                        foundPlatform = true;
                        break;
                    }
                }
                if (!foundPlatform) {
                    continue;
                }
            }

            if (jsonInnerObject.has("media_url")) {
                cfg.setContentId(jsonInnerObject.getString("media_url"));
            }

            if (jsonInnerObject.has("license_url")) {
                cfg.setContentName(jsonInnerObject.getString("license_url"));
            }

            if (jsonInnerObject.has("media_type")) {
                cfg.setContentTitle(jsonInnerObject.getString("media_type"));
                cfg.setQualityLevel(getStreamType(jsonInnerObject.getString("media_type")));

            } else {
                cfg.setQualityLevel(getStreamType(detectMimeType(jsonInnerObject.getString("media_url"))));
            }
            break;
        }

        // The AndroidTV pass fills artworkUrl, subtitleUrl, description and resolutionLimit.
        // applyMediaSources reads none of these.
        for (int i = 0; i < jsonArrayLenght; i++) {
            jsonInnerObject = (JSONObject) jsonArray.get(i);

            if (jsonInnerObject.has("platforms")) {
                boolean foundPlatform = false;
                JSONArray platformJSONArray = jsonInnerObject.getJSONArray("platforms");
                for (int j = 0, platformJSONArrayLenght = platformJSONArray.length(); j < platformJSONArrayLenght; j++) {
                    if (platformJSONArray.get(j).toString().equalsIgnoreCase("AndroidTV")) {
                        foundPlatform = true;
                        break;
                    }
                }
                if (!foundPlatform) {
                    continue;
                }
            }

            if (jsonInnerObject.has("media_url")) {
                cfg.setArtworkUrl(jsonInnerObject.getString("media_url"));
            }

            if (jsonInnerObject.has("license_url")) {
                cfg.setSubtitleUrl(jsonInnerObject.getString("license_url"));
            }

            if (jsonInnerObject.has("media_type")) {
                cfg.setDescription(jsonInnerObject.getString("media_type"));
            }

            if (jsonInnerObject.has("media_type")) {
                cfg.setDescription(jsonInnerObject.getString("media_type"));

                cfg.setResolutionLimit(getStreamType(jsonInnerObject.getString("media_type")));

            } else {
                cfg.setResolutionLimit(getStreamType(detectMimeType(jsonInnerObject.getString("media_url"))));
            }
            break;
        }
        return cfg;
    }


    //scheme "fancy"
    //the path selects castle, heartbeat or default parsing
    protected static PlaybackConfig parseFancyUri(Uri uri) throws JSONException {
        String path = uri.getPath();
        PlaybackConfig res;
        // The path must match exactly, trailing slash included. "/castle" without the slash takes
        // the default branch.
        switch (path) {
            case "/castle/":
                res = parseCastleUri(uri);
                // fill client data
                CastleFile clientData = app.download.UriParser.parseCastleUri(uri).createClientData();
                res.setClientData(clientData);
                break;
            case "/heartbeat/":
                res = parseHeartbeatUri(uri);
                break;
            default:
                res = parseDefaultUri(uri);
                break;
        }
        return res;
    }

    /**
     * Sources apply in order: the query first, then each default_urls document in list order, then
     * media_sources through applyMediaSources. Sections from the defaults are merged into the
     * query's sections through copyFrom. A later license_url replaces an earlier one, and
     * media_url applies only while getStreamUrl() reports empty.
     */
    protected static PlaybackConfig parseCastleUri(Uri uri) throws JSONException {
        PlaybackConfig res = new PlaybackConfig();
        // Passes the encoded query because parseQuery decodes each value itself. Nested JSON
        // travels encoded, for example heartbeat=%7B%22k%22%3A%22v%22%7D decodes to {"k":"v"}.
        JSONObject json = parseQuery(uri.getEncodedQuery());

        PlaybackConfig.HeartbeatConfig hbc = new PlaybackConfig.HeartbeatConfig();
        if (json.has("heartbeat")) {
            hbc = parseHeartbeat(json.getString("heartbeat"));
        }
        PlaybackConfig.ContentInfo ci = new PlaybackConfig.ContentInfo();
        if (json.has("metadata")) {
            ci = parseMetadata(json.getString("metadata"));
        }
        if (json.has("media_url") && res.getStreamUrl().isEmpty()) {
            String url = json.getString("media_url");
            res.setUrl(url);
            int bitrateLimit = getStreamType(detectMimeType(url));
            res.setBitrateLimit(bitrateLimit);
        }
        if (json.has("license_url")) {
            res.setFallbackUrl(json.getString("license_url"));
            // The session id is derived from the license url just stored. Because the url is a
            // non-empty string, the DRM uuid is chosen.
            res.setSessionId(getDrmUuid(res.getFallbackUrl()));
        }

        PlaybackConfig.AdConfig ac = new PlaybackConfig.AdConfig();
        if (json.has("extra")) {
            ac = parseExtra(json.getString("extra"));
        }
        PlaybackConfig.StreamInfo si = new PlaybackConfig.StreamInfo();
        if (json.has("media_sources")) {
            si = parseMediaSources(json.getString("media_sources"));
        }

        if (json.has("default_urls")) {
            JSONArray urls = parseJsonArray(json.getString("default_urls"));
            int len = urls.length();
            for (int i = 0; i < len; i++) {
                // Each url is fetched synchronously. A failed fetch returns "", whose JSONObject
                // constructor throws and aborts the whole parse, which ResolveTask turns into
                // null.
                JSONObject defParams = new JSONObject(fetchUrlContent(urls.getString(i)));
                if (defParams.has("heartbeat")) {
                    hbc.copyFrom(parseHeartbeat(defParams.getString("heartbeat")));
                }
                if (defParams.has("metadata")) {
                    ci.copyFrom(parseMetadata(defParams.getString("metadata")));
                }
                if (defParams.has("media_url") && res.getStreamUrl().isEmpty()) {
                    String url = defParams.getString("media_url");
                    res.setUrl(url);
                    int bitrateLimit = getStreamType(detectMimeType(url));
                    res.setBitrateLimit(bitrateLimit);
                }
                if (defParams.has("license_url")) {
                    res.setFallbackUrl(defParams.getString("license_url"));
                    res.setSessionId(getDrmUuid(res.getFallbackUrl()));
                }
                if (defParams.has("extra")) {
                    ac.copyFrom(parseExtra(defParams.getString("extra")));
                }
                if (defParams.has("media_sources")) {
                    si.copyFrom(parseMediaSources(defParams.getString("media_sources")));
                }
            }
        }
        res.setHeartbeatConfig(hbc);
        res.setContentInfo(ci);
        res.setAdConfig(ac);

        // Applied last, so a media_sources entry with a url or license overrides the values taken
        // from the query and the defaults.
        res.setStreamInfo(si);
        applyMediaSources(si, res);

        return res;
    }

    /**
     * Every query key, including media_url, license_url and default_url, is also copied into the
     * heartbeat config, because parseHeartbeatObject copies all keys. Unlike the castle path, this
     * reads a single default_url, and the fetched document's keys are all merged into the
     * heartbeat config too.
     */
    protected static PlaybackConfig parseHeartbeatUri(Uri uri) throws JSONException {
        PlaybackConfig res = new PlaybackConfig();
        JSONObject json = parseQuery(uri.getEncodedQuery());

        PlaybackConfig.HeartbeatConfig hbc = parseHeartbeatObject(json);
        if (json.has("media_url") && res.getStreamUrl().isEmpty()) {
            String url = json.getString("media_url");
            res.setUrl(url);
            int bitrateLimit = getStreamType(detectMimeType(url));
            res.setBitrateLimit(bitrateLimit);
        }
        if (json.has("license_url")) {
            res.setFallbackUrl(json.getString("license_url"));
            res.setSessionId(getDrmUuid(res.getFallbackUrl()));
        }

        if (json.has("default_url")) {
            String bodyStr = fetchUrlContent(json.getString("default_url"));
            JSONObject defParams = new JSONObject(bodyStr);
            hbc.copyFrom(parseHeartbeatObject(defParams));
            if (defParams.has("media_url") && res.getStreamUrl().isEmpty()) {
                String url = defParams.getString("media_url");
                res.setUrl(url);
                int bitrateLimit = getStreamType(detectMimeType(url));
                res.setBitrateLimit(bitrateLimit);
            }
            if (defParams.has("license_url")) {
                res.setFallbackUrl(defParams.getString("license_url"));
                res.setSessionId(getDrmUuid(res.getFallbackUrl()));
            }
        }
        res.setHeartbeatConfig(hbc);

        return res;
    }

    //parsing url by scheme
    //supported schemes: plain, fancy
    protected static PlaybackConfig parseUriByScheme(Uri uri) throws JSONException {
        PlaybackConfig playback;
        // A null uri is rejected with IllegalArgumentException before any parsing.
        if (uri == null) {
            throw new IllegalArgumentException();
        }

        String scheme = uri.getScheme();
        // A null scheme becomes "", which avoids the switch's NullPointerException and falls to
        // default parsing.
        switch (scheme == null ? "" : scheme) {
            case "fancy":
                playback = parseFancyUri(uri);
                break;
            case "plain":
                playback = parsePlainUri(uri);
                break;
            default:
                playback = parseDefaultUri(uri);
                break;
        }
        return playback;
    }

    /**
     * Each of the four values is applied only when TextUtils.isEmpty reports it neither null nor
     * empty. A stored media_type is used as the type when present, and otherwise a HEAD request
     * supplies it. The license and content-name branches only run on non-empty strings, so
     * getDrmUuid always returns the DRM uuid there.
     */
    private static PlaybackConfig applyMediaSources(PlaybackConfig.StreamInfo streamInfo, PlaybackConfig playback) {
        String url = streamInfo.getStreamUrl();
        if (!TextUtils.isEmpty(url)) {
            playback.setUrl(url);
            String urlType = streamInfo.getExternalUrl();
            if (TextUtils.isEmpty(urlType)) {
                urlType = detectMimeType(url);
            }
            playback.setBitrateLimit(getStreamType(urlType));
        }

        String fallbackUrl = streamInfo.getFallbackUrl();
        if (!TextUtils.isEmpty(fallbackUrl)) {
            playback.setFallbackUrl(fallbackUrl);
            UUID drmUuid = getDrmUuid(playback.getFallbackUrl());
            playback.setSessionId(drmUuid);
        }

        String contentId = streamInfo.getContentId();
        if (!TextUtils.isEmpty(contentId)) {
            playback.setContentId(contentId);
            String payloadType = streamInfo.getContentTitle();
            if (TextUtils.isEmpty(payloadType)) {
                payloadType = detectMimeType(contentId);
            }
            // The payload is the type string itself, for example "application/vnd.apple.mpegurl",
            // and the quality level is its code, 2 for that type.
            playback.setPayload(payloadType);
            playback.setQualityLevel(getStreamType(payloadType));
        }

        String contentName = streamInfo.getContentName();
        if (!TextUtils.isEmpty(contentName)) {
            playback.setContentName(contentName);
            UUID uuid = getDrmUuid(playback.getContentName());
            playback.setContentUuid(uuid);
        }

        return playback;
    }

    protected static PlaybackConfig parsePlainUri(Uri uri) {
        PlaybackConfig playback = new PlaybackConfig();
        String schemeSpecificPart = uri.getEncodedSchemeSpecificPart();
        if (!TextUtils.isEmpty(uri.getFragment())) {
            schemeSpecificPart += "#" + uri.getFragment();
        }
        // A limit of -1 keeps trailing empty strings, so "x#:" yields ["x",""] and the license url
        // is "".
        String[] parts = schemeSpecificPart.split(Pattern.quote("#:"), -1);

        int limit = 2;
        if (limit <= parts.length) {
            playback.setUrl(parts[0]);
            playback.setFallbackUrl(parts[1]);
        } else {
            // Used when the separator was percent-encoded inside the part, as "%23:", and
            // therefore never reached the fragment.
            parts = schemeSpecificPart.split(Pattern.quote("%23:"), -1);
            if (limit <= parts.length) {
                playback.setUrl(parts[0]);
                playback.setFallbackUrl(parts[1]);
            } else {
                playback.setUrl(parts[0]);
            }
        }

        // parts[0] is the url in every branch. With no separator at all it is the whole
        // scheme-specific part.
        int type = getStreamType(detectMimeType(parts[0]));
        playback.setBitrateLimit(type);

        // A non-empty license part selects the DRM uuid, and an empty one, as from "x#:", selects
        // the clear uuid.
        UUID drmUuid = getDrmUuid(playback.getFallbackUrl());
        playback.setSessionId(drmUuid);

        return playback;
    }

    /**
     * Only params[0] is read. Network and JSON failures are logged and give a null result instead
     * of a thrown exception.
     */
    public static class ResolveTask extends AsyncTask<Uri, Void, PlaybackConfig> {
        @Override
        protected PlaybackConfig doInBackground(Uri... params) {
            PlaybackConfig playback = null;
            try {
                playback = parseUriByScheme(params[0]);
            } catch (Exception e) {
                Log.e(getTag(), "Failed to resolve uri", e);
            }
            return playback;
        }
    }

    /**
     * Copies every key into the sink with its value as the JSON holds it. Values that came through
     * parseQuery were decoded there, so "a%2Bb" in the query stays "a+b" here.
     */
    private static void fillFields(JSONObject json, PlaybackConfig.ParamSink<?> sink) throws JSONException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every key is handed to the sink, so unknown keys reach setParameter as well.
            String val = json.getString(key);
            sink.setParameter(key, val);
        }
    }

    protected static PlaybackConfig parseDefaultUri(Uri uri) {
        PlaybackConfig playback = new PlaybackConfig();
        String url = uri.toString();
        if (uri.getScheme() == null) {
            url = "file://" + uri.toString();
        }
        playback.setUrl(url);
        int bitrateLimit = getStreamType(detectMimeType(url));
        playback.setBitrateLimit(bitrateLimit);
        return playback;
    }

    /**
     * URLDecoder also turns '+' into a space, so "a+b" becomes "a b" while "%2B" becomes '+'. A
     * malformed escape such as "%zz" throws, and the raw value is returned unchanged.
     */
    private static String decodeValue(String val) {
        if (val == null) {
            return null;
        }
        try {
            return URLDecoder.decode(val, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return val;
        }
    }
}

package app.media.parse;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A castle: the JSON document that describes one content (media sources, metadata, heartbeat,
 * extra) and travels with a PlaybackConfig as its client data. The document is kept as JSON text.
 * It can name further documents under "default_urls"; each one that is fetched is merged in, and
 * keys already present keep their values.
 */
public class CastleFile {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The document, or null when there is none or it is not a JSON object.
     */
    public JSONObject toJson() {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Takes the castle from query parameters, whose values are text: values written as JSON (an
     * object or an array) are stored parsed. Returns false, keeping the previous document, when
     * such a value does not parse.
     */
    public boolean loadFromJson(JSONObject query) {
        if (query == null) {
            return false;
        }
        JSONObject castle = new JSONObject();
        try {
            Iterator<String> keys = query.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                castle.put(key, parseValue(query.get(key)));
            }
        } catch (JSONException e) {
            return false;
        }
        data = castle.toString();
        return true;
    }

    /**
     * The URLs of the documents this castle names under "default_urls", in their order.
     */
    public ArrayList<String> getFieldNames() {
        ArrayList<String> names = new ArrayList<>();
        JSONObject castle = toJson();
        JSONArray urls = castle == null ? null : castle.optJSONArray("default_urls");
        if (urls != null) {
            for (int i = 0; i < urls.length(); i++) {
                String url = urls.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    names.add(url);
                }
            }
        }
        return names;
    }

    /**
     * Merges one fetched document. It must be a JSON object; keys the castle already has keep
     * their values. Returns false for anything else, such as the empty text of a failed fetch.
     */
    public boolean checkField(String content) {
        JSONObject castle = toJson();
        if (castle == null || TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            JSONObject document = new JSONObject(content);
            Iterator<String> keys = document.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!castle.has(key)) {
                    castle.put(key, parseValue(document.get(key)));
                }
            }
        } catch (JSONException e) {
            return false;
        }
        data = castle.toString();
        return true;
    }

    private static Object parseValue(Object value) throws JSONException {
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                return new JSONTokener(text).nextValue();
            }
        }
        return value;
    }

    // Castle files: a downloaded content's folder keeps the castle as files of two kinds. The
    // general castle keeps the server's addresses, the embedded one points at the downloaded
    // files. Each has its kind ("$schema"), exactly one entry (the media source for this device)
    // and the media (the metadata).

    private static final String SCHEMA = "http://schema.parcel.example/media/parcel/180712/schema#";
    static final String GENERAL_CASTLE = SCHEMA + "generalCastle";
    static final String EMBEDDED_CASTLE = SCHEMA + "embeddedCastle";
    static final String RENEWED_CASTLE = SCHEMA + "renewedCastle";

    /** Keys of the source entry that the castle may also carry at its top level. */
    private static final String[] ENTRY_KEYS = {
            "media_url", "license_url", "media_type", "license_url_expires_at", "license_retake_url", "identity"
    };

    public enum CastleKind { Cast, Local }

    /**
     * Takes the castle as a JSON object (media_sources, metadata, ...).
     */
    public void setSources(JSONObject json) {
        data = null == json ? null : json.toString();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getEntry().optString("media_url"));
    }

    /**
     * The media's address and the name of its file in the content's media folder.
     */
    public String[] getMediaSource() {
        final String url = getEntry().optString("media_url");
        return new String[]{url, fileNameOf(url)};
    }

    public String getMediaType() {
        return getEntry().optString("media_type");
    }

    /**
     * "vendor_id_stock_id" from the source's identity.
     */
    public String getContentName() {
        final JSONObject identity = getEntry().optJSONObject("identity");
        if (null == identity) {
            return "";
        }
        return identity.optString("vendor_id") + "_" + identity.optString("stock_id");
    }

    public String getRevision() {
        final JSONObject identity = getEntry().optJSONObject("identity");
        return (null == identity || !identity.has("revision")) ? null : identity.optString("revision");
    }

    public String getTitle() {
        return getMetadata().optString("title");
    }

    /**
     * The thumbnail's address and the name of its file in the content's images folder; null
     * without a thumbnail.
     */
    public String[] getThumbnail() {
        return imageOf("thumbnail_url");
    }

    public String[] getDefaultImage() {
        return imageOf("poster_url");
    }

    public boolean saveGeneralJson(String path) {
        return save(path, toCastle(GENERAL_CASTLE, getEntry(), getMetadata()));
    }

    /**
     * Saves the castle that points at the downloaded files, relative to the folder it is saved in:
     * the media under media/, the images under images/. A local media file keeps its place.
     */
    public boolean saveEmbeddedJson(String path) {
        final JSONObject entry = copy(getEntry());
        final String url = entry.optString("media_url");
        final String local;
        if ("file".equals(Uri.parse(url).getScheme())) {
            final File media = new File(new File(path).getParentFile(), "media");
            local = media.toPath().relativize(new File(Uri.parse(url).getPath()).toPath()).toString();
        } else {
            local = fileNameOf(url);
        }
        put(entry, "media_url", "media/" + local);

        final JSONObject media = copy(getMetadata());
        for (String key : new String[]{"thumbnail_url", "poster_url"}) {
            final String[] image = imageOf(key);
            if (null != image) {
                put(media, key, "images/" + image[1]);
            }
        }
        return save(path, toCastle(EMBEDDED_CASTLE, entry, media));
    }

    public boolean loadFile(String path) {
        try (FileInputStream input = new FileInputStream(path)) {
            final byte[] bytes = new byte[(int) new File(path).length()];
            int offset = 0;
            while (offset < bytes.length) {
                final int read = input.read(bytes, offset, bytes.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            final String text = new String(bytes, 0, offset, StandardCharsets.UTF_8);
            new JSONObject(text);
            data = text;
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    /**
     * Loads the first of the castle files that is of the kind: the general castle for Cast, an
     * embedded or renewed one for Local.
     */
    public boolean loadFiles(String[] paths, CastleKind kind) {
        for (String path : paths) {
            if (!loadFile(path)) {
                continue;
            }
            final String type = getEntryType();
            final boolean local = EMBEDDED_CASTLE.equals(type) || RENEWED_CASTLE.equals(type);
            if ((CastleKind.Local == kind) == local && (local || GENERAL_CASTLE.equals(type))) {
                return true;
            }
        }
        data = null;
        return false;
    }

    /**
     * The contents the castle names: a castle file's entries, or the castle's media sources for
     * this device, each with the castle's own values where it has none.
     */
    public JSONArray getContents() {
        final JSONArray entries = getEntries();
        if (null != entries) {
            return entries;
        }
        final JSONObject castle = document();
        final JSONArray sources = castle.optJSONArray("media_sources");
        final JSONArray contents = new JSONArray();
        if (null == sources) {
            return contents.put(getEntry());
        }
        for (int i = 0; i < sources.length(); i++) {
            final JSONObject source = sources.optJSONObject(i);
            if (null != source && isForAndroid(source)) {
                contents.put(withCastleValues(source, castle));
            }
        }
        return contents;
    }

    /**
     * The castle renewed for a stored content whose media are the given files: a local castle whose
     * entry points at the first of them.
     */
    public CastleFile toLocal(String[] mediaFiles) {
        if (null == mediaFiles || 0 == mediaFiles.length || !isValid()) {
            return null;
        }
        final JSONObject entry = copy(getEntry());
        put(entry, "media_url", mediaFiles[0]);
        final CastleFile local = new CastleFile();
        local.setSources(toCastle(RENEWED_CASTLE, entry, getMetadata()));
        return local;
    }

    /**
     * Saves this castle file where it is to stay; a media file named by its full path is named
     * relative to that folder from then on.
     */
    public boolean saveTo(String path) {
        final JSONObject castle = copy(document());
        final JSONArray entries = castle.optJSONArray("entries");
        final JSONObject entry = null == entries ? null : entries.optJSONObject(0);
        if (null != entry && entry.optString("media_url").startsWith("/")) {
            final File folder = new File(path).getParentFile();
            put(entry, "media_url", folder.toPath().relativize(new File(entry.optString("media_url")).toPath()).toString());
        }
        if (!save(path, castle)) {
            return false;
        }
        data = castle.toString();
        return true;
    }

    public String getEntryType() {
        return document().optString("$schema");
    }

    public JSONArray getEntries() {
        return document().optJSONArray("entries");
    }

    public JSONObject getMedia() {
        return document().optJSONObject("media");
    }

    private JSONObject document() {
        final JSONObject json = toJson();
        return null == json ? new JSONObject() : json;
    }

    /**
     * The media source for this device: the first of media_sources made for Android (or for every
     * platform), with the castle's own values where it has none; a castle file's entry as it is.
     */
    private JSONObject getEntry() {
        final JSONArray entries = getEntries();
        if (null != entries) {
            final JSONObject entry = entries.optJSONObject(0);
            return null == entry ? new JSONObject() : entry;
        }
        final JSONObject castle = document();
        JSONObject source = null;
        final JSONArray sources = castle.optJSONArray("media_sources");
        for (int i = 0; null != sources && i < sources.length() && null == source; i++) {
            final JSONObject candidate = sources.optJSONObject(i);
            if (null != candidate && isForAndroid(candidate)) {
                source = candidate;
            }
        }
        return withCastleValues(source, castle);
    }

    private static JSONObject withCastleValues(JSONObject source, JSONObject castle) {
        final JSONObject entry = copy(source);
        for (String key : ENTRY_KEYS) {
            if (!entry.has(key) && castle.has(key)) {
                put(entry, key, castle.opt(key));
            }
        }
        return entry;
    }

    private JSONObject getMetadata() {
        final JSONObject media = getMedia();
        if (null != media) {
            return media;
        }
        final JSONObject metadata = document().optJSONObject("metadata");
        return null == metadata ? new JSONObject() : metadata;
    }

    private String[] imageOf(String key) {
        final String url = getMetadata().optString(key);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new String[]{url, fileNameOf(url)};
    }

    private static boolean isForAndroid(JSONObject source) {
        final JSONArray platforms = source.optJSONArray("platforms");
        if (null == platforms) {
            return true;
        }
        for (int i = 0; i < platforms.length(); i++) {
            if ("Android".equalsIgnoreCase(platforms.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static String fileNameOf(String url) {
        final String segment = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        return null == segment ? "" : segment;
    }

    private static JSONObject toCastle(String type, JSONObject entry, JSONObject media) {
        final JSONObject castle = new JSONObject();
        put(castle, "$schema", type);
        put(castle, "entries", new JSONArray().put(entry));
        put(castle, "media", media);
        return castle;
    }

    private static boolean save(String path, JSONObject castle) {
        try (FileOutputStream output = new FileOutputStream(path)) {
            output.write(castle.toString(2).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    private static JSONObject copy(JSONObject source) {
        if (null == source) {
            return new JSONObject();
        }
        try {
            return new JSONObject(source.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}

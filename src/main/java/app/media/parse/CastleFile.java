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

/**
 * A CAStLE: what the content server says about one content (media_url, license_url, media_type,
 * media_sources, metadata, ...), as a castle link's query or a fetched document carries it. Saved
 * into a downloaded content's folder it becomes a castle file: its kind ("$schema"), exactly one
 * entry (the media source for this device) and the media (metadata). The general castle keeps the
 * server's addresses, the embedded one points at the downloaded files.
 */
public class CastleFile {

    private static final String SCHEMA = "http://schema.parcel.example/media/parcel/180712/schema#";
    static final String GENERAL_CASTLE = SCHEMA + "generalCastle";
    static final String EMBEDDED_CASTLE = SCHEMA + "embeddedCastle";
    static final String RENEWED_CASTLE = SCHEMA + "renewedCastle";

    /** Keys of the source entry that the data may also carry at its top level. */
    private static final String[] ENTRY_KEYS = {
            "media_url", "license_url", "media_type", "license_url_expires_at", "license_retake_url", "identity"
    };

    public enum CastleKind { Cast, Local }

    private JSONObject data = new JSONObject();

    /** Documents (URLs) still to be read into this castle. */
    private final ArrayList<String> pendingFields = new ArrayList<>();

    public String getData() {
        return data.toString();
    }

    public void setData(String json) {
        data = parseObject(json);
    }

    public JSONObject toJson() {
        return data;
    }

    /**
     * Takes a castle link's query, whose values are text; metadata, media_sources and
     * default_urls hold JSON. The documents named by default_urls become the fields to read.
     */
    public boolean loadFromJson(JSONObject query) {
        if (null == query) {
            return false;
        }
        data = new JSONObject();
        pendingFields.clear();
        for (Iterator<String> keys = query.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            final Object value = parseValue(query.opt(key));
            if ("default_urls".equals(key)) {
                final JSONArray urls = value instanceof JSONArray ? (JSONArray) value : new JSONArray();
                for (int i = 0; i < urls.length(); i++) {
                    pendingFields.add(urls.optString(i));
                }
            } else {
                put(data, key, value);
            }
        }
        return true;
    }

    public ArrayList<String> getFieldNames() {
        return new ArrayList<>(pendingFields);
    }

    /**
     * Reads the next document of getFieldNames. What the castle already holds wins; the document
     * only fills what is missing. False when the content is no JSON object.
     */
    public boolean checkField(String content) {
        final JSONObject document;
        try {
            document = new JSONObject(content);
        } catch (JSONException e) {
            return false;
        }
        if (!pendingFields.isEmpty()) {
            pendingFields.remove(0);
        }
        for (Iterator<String> keys = document.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            final Object value = parseValue(document.opt(key));
            if ("metadata".equals(key) && value instanceof JSONObject && data.opt(key) instanceof JSONObject) {
                final JSONObject metadata = data.optJSONObject(key);
                for (Iterator<String> names = ((JSONObject) value).keys(); names.hasNext(); ) {
                    final String name = names.next();
                    if (!metadata.has(name)) {
                        put(metadata, name, ((JSONObject) value).opt(name));
                    }
                }
            } else if (!data.has(key) && !"default_urls".equals(key)) {
                put(data, key, value);
            }
        }
        return true;
    }

    /**
     * Takes the castle as a JSON object (media_sources, metadata, ...).
     */
    public void setSources(JSONObject json) {
        data = null == json ? new JSONObject() : json;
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
            data = new JSONObject(new String(bytes, 0, offset, StandardCharsets.UTF_8));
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
        data = new JSONObject();
        return false;
    }

    public String getEntryType() {
        return data.optString("$schema");
    }

    public JSONArray getEntries() {
        return data.optJSONArray("entries");
    }

    public JSONObject getMedia() {
        return data.optJSONObject("media");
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
        JSONObject source = null;
        final JSONArray sources = data.optJSONArray("media_sources");
        for (int i = 0; null != sources && i < sources.length() && null == source; i++) {
            final JSONObject candidate = sources.optJSONObject(i);
            if (null != candidate && isForAndroid(candidate)) {
                source = candidate;
            }
        }
        final JSONObject entry = copy(source);
        for (String key : ENTRY_KEYS) {
            if (!entry.has(key) && data.has(key)) {
                put(entry, key, data.opt(key));
            }
        }
        return entry;
    }

    private JSONObject getMetadata() {
        final JSONObject media = getMedia();
        if (null != media) {
            return media;
        }
        final JSONObject metadata = data.optJSONObject("metadata");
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

    /** A text holding a JSON object or array gives that object or array. */
    private static Object parseValue(Object value) {
        if (value instanceof String) {
            final String text = ((String) value).trim();
            try {
                if (text.startsWith("{")) {
                    return new JSONObject(text);
                } else if (text.startsWith("[")) {
                    return new JSONArray(text);
                }
            } catch (JSONException e) {
                return value;
            }
        }
        return value;
    }

    private static JSONObject parseObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONObject copy(JSONObject source) {
        return null == source ? new JSONObject() : parseObject(source.toString());
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }
}

/*
 * Reads, checks, edits and writes the pmparcel.json manifest of one download directory.
 * loadFromDirectory must come first to fill both manifest and directory, which every castle lookup
 * needs; createManifest fills only manifest. Castle files listed under castles are opened through
 * CastleFile in two kinds, Cast and Local. Each kind keeps its own castle, single entry and media
 * object, filled on first use and cleared together when a step fails. Getters read single fields
 * from that cached JSON, while markStable and rewriteCastleOrder change the manifest and save it
 * back to the same directory.
 */
package app.download;

import android.text.TextUtils;

import app.media.parse.CastleFile;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcel JSON メタデータへの低レベルアクセス。
 *
 * <p>pmparcel.json を読み書きし、castle / entry / media 単位の参照を提供する。
 * identity 有無・stable schema 準拠の確認や、castles の書き換えもこのクラスで行う。
 */
public class ParcelManifest {
    /**
     * Parsed manifest. loadFromDirectory sets it even when validation then rejects the file, and
     * createManifest replaces it.
     */
    private JSONObject manifest = null;
    /**
     * Directory of the loaded manifest. It is non-null only after a successful loadFromDirectory,
     * and it is the base path for castle files and for saving.
     */
    private String directory = null;
    /**
     * Modification time of pmparcel.json at load; null until a file has been read.
     */
    private Date loadedAt = null;
    /**
     * Cache for the Local castle, its only entry and its media, filled by the loadLocal methods.
     */
    private CastleFile localCastle = null;
    private JSONObject localEntry = null;
    private JSONObject localMedia = null;
    /**
     * Cache for the Cast castle and its entry and media, filled by the loadCast methods.
     */
    private CastleFile castle = null;
    private JSONObject castleEntry = null;
    private JSONObject castleMedia = null;
    private JSONObject castleDetails = null;
    private JSONObject castleStatus = null;

    /**
     * Clears every cast field together, so a failed load leaves no partial cache behind.
     */
    private void resetCastState() {
        castle = null;
        castleEntry = null;
        castleMedia = null;
        castleDetails = null;
        castleStatus = null;
    }

    private void resetLocalState() {
        localCastle = null;
        localEntry = null;
        localMedia = null;
    }

    /**
     * Returns true when the cast castle is cached or opens now. Without manifest and directory, or
     * when opening fails, the cast cache is cleared and false is returned.
     */
    private boolean loadCastCastle() {
        if (null == manifest || null == directory) {
            resetCastState();
            return false;
        } else if (null != castle) {
            return true;
        }
        castle = openCastle(CastleFile.CastleKind.Cast);
        if (null == castle) {
            resetCastState();
            return false;
        }
        return true;
    }

    private boolean loadCastleEntry() {
        if (!loadCastCastle()) {
            return false;
        } else if (null != castleEntry) {
            return true;
        }
        // entry はちょうど 1 件でなければならない
        JSONArray e = castle.getEntries();
        // An empty array and several entries both fail. The whole cast cache is then dropped, so
        // the next call opens the castle again.
        if (null == e || 1 != e.length()) {
            resetCastState();
            return false;
        }
        // optJSONObject gives null when element 0 is not an object, and that case fails too.
        castleEntry = e.optJSONObject(0);
        if (null == castleEntry) {
            resetCastState();
            return false;
        }
        return true;
    }

    private boolean loadCastleMedia() {
        if (!loadCastCastle()) {
            return false;
        } else if (null != castleMedia) {
            return true;
        }
        // May store null when the castle has no media object. True is still returned, so callers
        // check castleMedia again, and a null here is fetched again on the next call.
        castleMedia = castle.getMedia();
        return true;
    }

    /**
     * Same pattern as loadCastCastle, but for the Local kind and its own cache.
     */
    private boolean loadLocalCastle() {
        if (null == manifest || null == directory) {
            resetLocalState();
            return false;
        } else if (null != localCastle) {
            return true;
        }
        localCastle = openCastle(CastleFile.CastleKind.Local);
        if (null == localCastle) {
            resetLocalState();
            return false;
        }
        return true;
    }

    private boolean loadLocalEntry() {
        if (!loadLocalCastle()) {
            return false;
        } else if (null != localEntry) {
            return true;
        }
        JSONArray e = localCastle.getEntries();
        // Same exactly-one-entry rule as loadCastleEntry.
        if (null == e || 1 != e.length()) {
            resetLocalState();
            return false;
        }
        localEntry = e.optJSONObject(0);
        if (null == localEntry) {
            resetLocalState();
            return false;
        }
        return true;
    }

    private boolean loadLocalMedia() {
        if (!loadLocalCastle()) {
            return false;
        } else if (null != localMedia) {
            return true;
        }
        // As with cast media, this may be null while true is returned.
        localMedia = localCastle.getMedia();
        return true;
    }

    public boolean hasIdentity() {
        if (!loadLocalEntry()) {
            return false;
        }

        // identity must be a JSON object; a string or number there counts as absent.
        return null != localEntry.optJSONObject("identity");
    }

    public boolean isStableSchema() {
        try {
            // getString throws JSONException when $schema or status is missing, which gives false.
            // A manifest built by createManifest(false, ...) therefore never counts as stable.
            if (!"http://schema.parcel.example/media/parcel/180712/schema#".equals(manifest.getString("$schema"))) {
                return false;
            }
            if (!"stable".equals(manifest.getString("status"))) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isRelativeVideo() {
        try {
            // getLocalMediaUrl returns null when the local entry cannot be loaded. The
            // NullPointerException from contains is then caught and gives false.
            String m = getLocalMediaUrl();
            return m.contains("../../../video/");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean loadFromDirectory(String standard_dir) {
        // Set before the file is checked and cleared on every failure path, so it is non-null only
        // after success.
        directory = standard_dir;

        String mpj_full = standard_dir + "/pmparcel.json";
        File mpj_file = new File(mpj_full);
        if (!mpj_file.exists()) {
            directory = null;
            return false;
        }
        // Recorded before parsing, so loadedAt keeps this file's time even when validation later
        // fails.
        loadedAt = new Date(mpj_file.lastModified());

        String manifest_json;

        try (FileInputStream fis = new FileInputStream(mpj_file)) {
            // The file is read in one call into a buffer sized by available(), then decoded with
            // the platform default charset.
            int sz = fis.available();
            byte[] buff = new byte[sz];
            fis.read(buff, 0, sz);
            fis.close();

            manifest_json = new String(buff);
        } catch (Exception e) {
            e.printStackTrace();
            directory = null;
            return false;
        }

        try {
            manifest = new JSONObject(manifest_json);

            // Only keys that are present get checked, so a manifest without $schema, status or
            // castles still loads. Without castles, later openCastle calls return null.
            Iterator<String> keys = manifest.keys();
            while (keys.hasNext()) {
                String k = keys.next();

                switch (k) {
                    case "$schema": {
                        String s = "http://schema.parcel.example/media/parcel/180712/schema#";
                        if (!s.equals(manifest.getString(k))) {
                            directory = null;
                            return false;
                        }
                        break;
                    }
                    case "status": {
                        String s0 = "stable";
                        String s1 = "in_progress";
                        // Unlike isStableSchema, this accepts in_progress as well as stable.
                        if (!s0.equals(manifest.getString(k)) && !s1.equals(manifest.getString(k))) {
                            directory = null;
                            return false;
                        }
                        break;
                    }
                    case "castles": {
                        // getJSONArray throws JSONException when castles is not an array, which
                        // leads to the catch below.
                        JSONArray ca = manifest.getJSONArray(k);
                        if (null == ca) {
                            directory = null;
                            return false;
                        }
                        break;
                    }
                }
            }
            return true;
        } catch (JSONException je) {
            je.printStackTrace();
            directory = null;
            return false;
        }
    }

    public boolean saveManifest(String standard_dir) {
        if (null == manifest) {
            return false;
        }

        String mpj_full = standard_dir + "/pmparcel.json";
        byte[] m;

        try {
            // Pretty-printed with an indent of 2 and encoded with the platform default charset.
            // The write replaces any existing pmparcel.json in standard_dir.
            m = manifest.toString(2).getBytes();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        try (FileOutputStream fos = new FileOutputStream(mpj_full)) {
            fos.write(m);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean markStable() {
        // Needs a directory, so a manifest made only by createManifest cannot be marked. The
        // status is replaced and the file rewritten at once.
        if (null == manifest || null == directory) {
            return false;
        }

        try {
            manifest.remove("status");
            manifest.put("status", "stable");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return saveManifest(directory);
    }

    /**
     * 先頭の castle が renewedCastle でなければ renewed.json を先頭に加え、castles を書き直して保存する。
     */
    public boolean rewriteCastleOrder() {
        // castles must exist and be non-empty. Every listed file must exist, load and report an
        // entry type; otherwise false is returned and the manifest is left untouched.
        JSONArray cca = getCastles();
        if (null == cca) {
            return false;
        }

        JSONArray ca = new JSONArray();

        int cn = cca.length();
        if (0 == cn) {
            return false;
        }
        String[] cfs = new String[cn];

        for (int i = 0; i < cn; ++i) {
            String f = cca.optString(i);
            if (TextUtils.isEmpty(f)) {
                return false;
            }

            String cf = directory + "/" + f;
            if (!new File(cf).exists()) {
                return false;
            }

            CastleFile c = new CastleFile();
            if (!c.loadFile(cf)) {
                return false;
            }

            String ce = c.getEntryType();
            if (TextUtils.isEmpty(ce)) {
                return false;
            }

            // Only the first castle is checked. For castles ["a.json", "b.json"] where a.json is
            // not renewedCastle, the result is ["renewed.json", "a.json", "b.json"]; if a.json
            // already is renewedCastle, the order stays the same.
            if (0 == i && !ce.equals("http://schema.parcel.example/media/parcel/180712/schema#renewedCastle")) {
                ca.put("renewed.json");
            }
            ca.put(f);
        }

        try {
            // The rebuilt array replaces castles and is saved to the loaded directory at once.
            manifest.remove("castles");
            manifest.put("castles", ca);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return saveManifest(directory);
    }

    public boolean createManifest(boolean stable, JSONArray castles) {
        // Replaces any loaded manifest but leaves directory, loadedAt and both castle caches
        // unchanged. saveManifest then needs an explicit directory.
        manifest = new JSONObject();

        try {
            manifest.put("$schema", "http://schema.parcel.example/media/parcel/180712/schema#");
            // Without stable no status key is written. loadFromDirectory accepts that, and
            // isStableSchema reports it as not stable.
            if (stable) {
                manifest.put("status", "stable");
            }
            manifest.put("castles", castles);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public Long getCastleLong(String name) {
        if (!loadCastleMedia()) {
            return null;
        } else if (null == castleMedia) {
            return null;
        }

        // has() separates a missing key, which gives null, from a present one. optLong gives 0
        // when the value cannot be read as a number.
        if (castleMedia.has(name)) {
            return castleMedia.optLong(name);
        } else {
            return null;
        }
    }

    public String getCastleString(String name) {
        if (!loadCastleMedia()) {
            return null;
        } else if (null == castleMedia) {
            return null;
        }

        // optString gives "" for a missing key, so a missing plain field returns "" rather than
        // null.
        String ve = castleMedia.optString(name);
        switch (name) {
            case "thumbnail_url":
            case "poster_url": {
                // Image URLs are reduced to the first element from parseSourceUri, or to "" when
                // that element is null.
                String[] uv = OfflineUtils.parseSourceUri(ve);
                return null != uv[0] ? uv[0] : "";
            }
            case "title":
            case "subtitle":
            case "content_description":
            case "content_vendor":
                // Text fields can be overridden by an object stored under name + "~i18n" and keyed
                // by language code. With a Japanese default locale, title reads title~i18n.ja when
                // that is non-empty and the plain title otherwise.
                String lang = Locale.getDefault().getLanguage();  // ISO 639-1
                String n = name + "~i18n";
                JSONObject nobj = castleMedia.optJSONObject(n);
                if (null != nobj && !TextUtils.isEmpty(nobj.optString(lang))) {
                    ve = nobj.optString(lang);
                }
                break;
        }
        return ve;
    }

    public String getLicenseUrl() {
        // The three getters that follow read the cast entry, so they return null unless the cast
        // castle has exactly one entry. A missing key gives "".
        if (!loadCastleEntry()) {
            return null;
        }
        return castleEntry.optString("license_url");
    }

    public String getMediaType() {
        if (!loadCastleEntry()) {
            return null;
        }
        return castleEntry.optString("media_type");
    }

    public String getMediaUrl() {
        if (!loadCastleEntry()) {
            return null;
        }
        return castleEntry.optString("media_url");
    }

    public JSONArray getCastles() {
        // Needs a manifest. Returns null when castles is absent or not an array.
        return manifest.optJSONArray("castles");
    }

    /**
     * castles に列挙された全ファイルから、指定種別の castle を開く。
     */
    public CastleFile openCastle(CastleFile.CastleKind kind) {
        // Paths are built as directory + "/" + name, for example "/d/a.json" for directory "/d".
        // An absent or empty castles list, or a failed loadFiles, gives null.
        if (null == directory) {
            return null;
        }

        JSONArray cca = manifest.optJSONArray("castles");
        if (null == cca || 0 == cca.length()) {
            return null;
        }
        String[] cfs = new String[cca.length()];
        for (int i = 0, l = cca.length(); i < l; ++i) {
            cfs[i] = directory + "/" + cca.optString(i);
        }

        CastleFile cmf = new CastleFile();
        if (!cmf.loadFiles(cfs, kind)) {
            return null;
        }

        return cmf;
    }

    public Date getLoadedAt() {
        // Falls back to the current time when no file was read, for example after createManifest
        // alone.
        if (null != loadedAt) {
            return loadedAt;
        } else {
            return new Date();
        }
    }

    public String getIdentityValue(String name) {
        if (!hasIdentity()) {
            return null;
        }
        // hasIdentity has already loaded the local entry, so localEntry and the identity object
        // are non-null here. A missing name gives "".
        JSONObject ijo = localEntry.optJSONObject("identity");
        return ijo.optString(name);
    }

    public String getLicenseRetakeUrl() {
        if (!loadLocalEntry()) {
            return null;
        }

        String l = localEntry.optString("license_retake_url");
        return l;
    }

    public String getLocalLicenseUrl() {
        if (!loadLocalEntry()) {
            return null;
        }

        String l = localEntry.optString("license_url");
        return l;
    }

    public Long getLocalLicenseExpiry() {
        if (!loadLocalEntry()) {
            return null;
        }

        // null when license_url_expires_at is absent. Otherwise OfflineUtils.parseDateToMillis
        // converts the stored string.
        String l = localEntry.has("license_url_expires_at")
                ? localEntry.optString("license_url_expires_at")
                : null;

        return null == l ? null : OfflineUtils.parseDateToMillis(l);
    }

    /**
     * Whether the licence of the local entry can still be used: always when the entry names no
     * licence URL, otherwise only while license_url_expires_at is given and not yet past.
     */
    public boolean hasValidLicense() {
        // getLocalLicenseUrl returns null when the local entry cannot be loaded. TextUtils.isEmpty
        // treats that as empty too, so such a parcel also counts as valid.
        if (TextUtils.isEmpty(getLocalLicenseUrl())) {
            return true;
        }
        Long expiry = getLocalLicenseExpiry();
        // An expiry equal to the current millisecond still counts as valid.
        return null != expiry && expiry >= new Date().getTime();
    }

    public String getLocalMediaType() {
        if (!loadLocalEntry()) {
            return null;
        }

        String m = localEntry.optString("media_type");
        return m;
    }

    public String getLocalMediaUrl() {
        if (!loadLocalEntry()) {
            return null;
        }

        String m = localEntry.optString("media_url");
        // An empty or missing media_url becomes "", so null comes back only when the local entry
        // cannot be loaded. isRelativeVideo relies on that null case.
        if (TextUtils.isEmpty(m)) {
            m = "";
        }
        return m;
    }

    public boolean hasCastleMedia() {
        if (!loadCastleMedia()) {
            return false;
        }
        // True only when the cast castle opens and has a media object.
        return null != castleMedia;
    }

    public Long getLocalMediaNumber(String name) {
        if (!loadLocalMedia()) {
            return null;
        } else if (null == localMedia) {
            return null;
        }

        // Read as a double and truncated, so 12.9 gives 12. A non-numeric value gives NaN, which
        // casts to 0.
        return localMedia.has(name) ? (long)localMedia.optDouble(name) : null;
    }

    public String getLocalMediaString(String name) {
        if (!loadLocalMedia()) {
            return null;
        } else if (null == localMedia) {
            return null;
        }

        // Same image and i18n rules as getCastleString, applied to the local media object.
        String ve = localMedia.optString(name);
        switch (name) {
            case "thumbnail_url":
            case "poster_url": {
                String[] uv = OfflineUtils.parseSourceUri(ve);
                return null != uv[0] ? uv[0] : "";
            }
            case "title":
            case "subtitle":
            case "content_description":
            case "content_vendor":
                String lang = Locale.getDefault().getLanguage();  // ISO 639-1
                String n = name + "~i18n";
                JSONObject nobj = localMedia.optJSONObject(n);
                if (null != nobj && !TextUtils.isEmpty(nobj.optString(lang))) {
                    ve = nobj.optString(lang);
                }
                break;
        }
        return ve;
    }
}

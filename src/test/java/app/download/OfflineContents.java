package app.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.media.parse.CastleFile;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;

/**
 * Test fixture: library rows and the content folders the download service leaves behind (castle,
 * pmparcel.json and the media file), in the internal storage's offline folder.
 */
public final class OfflineContents {
    private final Context context;
    private final SQLiteDatabase db;

    public OfflineContents(Context context) {
        this.context = context;
        this.db = DatabaseHelper.getInstance(context).getDatabase();
        clear();
    }

    /**
     * Empties the library and license tables; the database outlives a test, so each leaves them
     * empty for the next.
     */
    public void clear() {
        db.execSQL("delete from library;");
        db.execSQL("delete from license;");
    }

    /**
     * A row of the library table; returns its _id.
     */
    public int row(String name, String title, int status, int cause, long size, String date) {
        db.execSQL("insert into library(universal_name, revision, path, status, location, title, total_size, downloaded_size, downloaded_date, create_date, cause, history) values(?, '1', ?, ?, 0, ?, ?, ?, ?, ?, ?, 1);",
                new Object[]{name, name, status, title, size, size, date, date, cause});
        try (android.database.Cursor c = db.rawQuery("select max(_id) from library;", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * The downloaded folder of the row's content: a castle whose licence URL expires at the given
     * time (null: no licence URL), listed by pmparcel.json, and the media file it names.
     */
    public File folder(String name, String title, String licenseExpiry) throws Exception {
        return folder(name, title, licenseExpiry, null);
    }

    /** The same, whose castle names the page where an ended licence is taken again (null: none). */
    public File folder(String name, String title, String licenseExpiry, String retakeUrl) throws Exception {
        final File dir = new File(OfflineContentHelper.getOfflineDirectory(context, 0), name);
        new File(dir, "media").mkdirs();
        final JSONObject android = new JSONObject().put("media_url", "http://127.0.0.1:18080/media/movie.mpd")
                .put("media_type", "application/dash+xml")
                .put("identity", new JSONObject().put("vendor_id", "v").put("stock_id", name).put("revision", "1"))
                .put("platforms", new JSONArray().put("Android"));
        final JSONObject json = new JSONObject()
                .put("media_sources", new JSONArray().put(android))
                .put("metadata", new JSONObject().put("title", title).put("content_vendor", "Vendor " + title));
        if (null != licenseExpiry) {
            json.put("license_url", "http://127.0.0.1:18081/license").put("license_url_expires_at", licenseExpiry);
        }
        if (null != retakeUrl) {
            json.put("license_retake_url", retakeUrl);
        }
        final CastleFile castle = new CastleFile();
        castle.setSources(json);
        castle.saveEmbeddedJson(dir + "/embedded.json");
        final ParcelManifest manifest = new ParcelManifest();
        manifest.createManifest(true, new JSONArray().put("embedded.json"));
        manifest.saveManifest(dir.getPath());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "media/movie.mpd"))) {
            out.write("<MPD/>".getBytes());
        }
        return dir;
    }
}

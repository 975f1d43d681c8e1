/*
 * Builds a castle from JSON with a Web and an Android media source, saves it into a temporary
 * folder as general and embedded castles listed by a manifest, then loads that folder with a fresh
 * ParcelManifest and checks the values it derives. The second test leaves out the licence expiry
 * and the general castle, and checks that both come back as null.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.media.parse.CastleFile;

/**
 * A prepared download's folder: the castle of the content (as the castle link gave it) saved as a
 * general and an embedded castle, listed by pmparcel.json, and read back by ParcelManifest as the
 * download service, the library and the player read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelManifestTest {
    /**
     * TemporaryFolder gives each test its own folder and removes it afterwards, so the content
     * folders never collide across tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only the Android source carries media_type and identity, so the content name, the media file
     * and the revision expected below all come from it; the Web source has only a URL and a
     * platform.
     */
    private static JSONObject castle() throws Exception {
        final JSONObject identity = new JSONObject().put("vendor_id", "v1").put("stock_id", "s2").put("revision", "3");
        final JSONObject web = new JSONObject().put("media_url", "http://127.0.0.1:18080/web/movie.m3u8")
                .put("platforms", new JSONArray().put("Web"));
        final JSONObject android = new JSONObject().put("media_url", "http://127.0.0.1:18080/media/movie.mpd")
                .put("media_type", "application/dash+xml").put("identity", identity)
                .put("platforms", new JSONArray().put("Android"));
        return new JSONObject()
                .put("media_sources", new JSONArray().put(web).put(android))
                .put("license_url", "http://127.0.0.1:18081/license")
                .put("license_url_expires_at", "2100-01-01T00:00:00Z")
                .put("metadata", new JSONObject().put("title", "Movie").put("thumbnail_url", "http://127.0.0.1:18080/images/thumb.jpg"));
    }

    @Test
    public void thePreparedFolderPointsAtTheDownloadedFiles() throws Exception {
        final CastleFile castle = new CastleFile();
        castle.setSources(castle());
        assertTrue(castle.isValid());
        // The content name joins the identity's vendor_id and stock_id with an underscore: v1 and
        // s2 give v1_s2, which the folder below is also named after.
        assertEquals("v1_s2", castle.getContentName());
        // Index 1 holds the file name at the end of the Android media URL, movie.mpd.
        assertEquals("movie.mpd", castle.getMediaSource()[1]);

        final File dir = folder.newFolder("v1_s2");
        assertTrue(castle.saveGeneralJson(dir + "/general.json"));
        assertTrue(castle.saveEmbeddedJson(dir + "/embedded.json"));
        final ParcelManifest created = new ParcelManifest();
        // false creates the manifest as not yet stable, which isStableSchema reports below until
        // markStable is called.
        assertTrue(created.createManifest(false, new JSONArray().put("embedded.json").put("general.json")));
        assertTrue(created.saveManifest(dir.getPath()));

        // A second instance reads only what was written to disk, so the checks cover the saved
        // files and not state left in created.
        final ParcelManifest manifest = new ParcelManifest();
        assertTrue(manifest.loadFromDirectory(dir.getPath()));
        // The local media URL keeps the path after the host, media/movie.mpd, while getMediaUrl
        // returns the full remote URL.
        assertEquals("media/movie.mpd", manifest.getLocalMediaUrl());
        assertEquals("http://127.0.0.1:18080/media/movie.mpd", manifest.getMediaUrl());
        assertEquals("http://127.0.0.1:18081/license", manifest.getLocalLicenseUrl());
        assertEquals("3", manifest.getIdentityValue("revision"));
        assertEquals("images/thumb.jpg", manifest.getLocalMediaString("thumbnail_url"));
        // 2100-01-01T00:00:00Z is 4102444800 seconds after the epoch, so the expiry comes back in
        // milliseconds as 4102444800000.
        assertEquals(Long.valueOf(4102444800000L), manifest.getLocalLicenseExpiry());
        assertFalse(manifest.isStableSchema());
        assertTrue(manifest.markStable());
        assertTrue(manifest.isStableSchema());
    }

    @Test
    public void aMissingExpiryCountsAsNone() throws Exception {
        final CastleFile castle = new CastleFile();
        final JSONObject json = castle();
        // The key is removed entirely, and that absence is the case getLocalLicenseExpiry must
        // report as null.
        json.remove("license_url_expires_at");
        castle.setSources(json);
        final File dir = folder.newFolder("c");
        castle.saveEmbeddedJson(dir + "/embedded.json");
        final ParcelManifest created = new ParcelManifest();
        // Only the embedded castle is listed, so the manifest has no general castle to take the
        // remote media URL from.
        created.createManifest(true, new JSONArray().put("embedded.json"));
        created.saveManifest(dir.getPath());

        final ParcelManifest manifest = new ParcelManifest();
        assertTrue(manifest.loadFromDirectory(dir.getPath()));
        assertNull(manifest.getLocalLicenseExpiry());
        assertNull("no general castle", manifest.getMediaUrl());
    }
}

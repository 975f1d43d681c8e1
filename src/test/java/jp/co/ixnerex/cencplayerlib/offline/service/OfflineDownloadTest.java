/*
 * Drives the offline download pipeline on a local manifest server: InitializeService readies the
 * library, PrepareDownloadService turns a castle link into a library row waiting to download, and
 * DownloadService fetches the files under a notification keyed by the row id. Each step's service
 * is run by hand from the start intents Robolectric records, and progress is read from the library
 * table, the notification manager and files on disk. setUp resets OfflineState's static flags,
 * because they outlive a single test in the same JVM. One test paces a second copy of the files
 * through a latch to check the foreground state.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Waits.await;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.download.DatabaseHelper;
import app.download.OfflineState;
import app.download.UriParser;
import jp.co.ixnerex.cencplayerlib.offline.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentHelper;
import server.ContentServer;
import server.ManifestServer;

/**
 * A content is taken offline the way a castle link asks: the library is rebuilt, the download is
 * prepared (castle, transformed MPD, the list of files), the files are downloaded one by one over
 * Wi-Fi under a notification that ends saying so, and the licence is looked for on completion: this
 * MPD names no key, so none is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineDownloadTest {
    /**
     * One audio representation listing an init file and two segments by relative URL; publishMovie
     * gives them 1000, 30000 and 20000 bytes, 51000 in all.
     */
    private static final String MPD = "<?xml version=\"1.0\"?>\n"
            + "<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" mediaPresentationDuration=\"PT4S\" minBufferTime=\"PT2S\">\n"
            + " <Period>\n"
            + "  <AdaptationSet mimeType=\"audio/mp4\" codecs=\"mp4a.40.2\">\n"
            + "   <Representation id=\"a\" bandwidth=\"64000\" audioSamplingRate=\"44100\">\n"
            + "    <SegmentList duration=\"2\" timescale=\"1\">\n"
            + "     <Initialization sourceURL=\"init.mp4\"/>\n"
            + "     <SegmentURL media=\"seg-1.m4s\"/>\n"
            + "     <SegmentURL media=\"seg-2.m4s\"/>\n"
            + "    </SegmentList>\n"
            + "   </Representation>\n"
            + "  </AdaptationSet>\n"
            + " </Period>\n"
            + "</MPD>\n";

    /** While closed, the segments under /held/ come a byte a second, as on a slow network. */
    private final CountDownLatch held = new CountDownLatch(1);
    /**
     * Set on the server's thread and read by the test thread while it polls.
     */
    private volatile boolean heldAsked;
    private final ManifestServer content = new ManifestServer() {
        @Override
        protected void handle(HttpExchange exchange) throws IOException {
            // Only GET requests for /held/ segments are paced; the MPD and init file come at full
            // speed.
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().startsWith("/held/seg")) {
                heldAsked = true;
                // FilterOutputStream passes every byte of an array write through write(int), so
                // each byte waits up to a second while the latch is still closed.
                exchange.setStreams(null, new FilterOutputStream(exchange.getResponseBody()) {
                    @Override
                    public void write(int b) throws IOException {
                        out.write(b);
                        try {
                            if (0 < held.getCount()) {
                                // Flushed before each wait, so the client sees the byte and keeps
                                // reading instead of timing out on nothing.
                                out.flush();
                                held.await(1, TimeUnit.SECONDS);
                            }
                        } catch (InterruptedException e) {
                            // write may only throw IOException, so an interrupted wait becomes
                            // one.
                            throw new IOException(e);
                        }
                    }
                });
            }
            // The published body is still served, now through the pacing stream when it was
            // swapped in.
            super.handle(exchange);
        }
    };
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // An earlier test in this JVM may have left the library initialized or a download paused.
        OfflineState.ready = false;
        OfflineState.forceInitialize = false;
        OfflineState.paused = false;
        OfflineState.downloadRestricted = false;
        // Clears whatever else OfflineState holds besides the flags above.
        OfflineState.reset();
        content.start();
        publishMovie(content);
        final NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
    }

    @After
    public void tearDown() {
        // Opens the latch so a handler still pacing bytes finishes quickly and the server can
        // stop.
        held.countDown();
        content.stop();
    }

    /** The MPD and its files on the content server. */
    public static void publishMovie(ContentServer content) {
        // Each publish returns the server, so the calls chain.
        content.publish("/media/movie.mpd", "application/dash+xml", MPD)
                .publish("/media/init.mp4", "video/mp4", new byte[1000])
                .publish("/media/seg-1.m4s", "video/mp4", new byte[30000])
                .publish("/media/seg-2.m4s", "video/mp4", new byte[20000]);
    }

    /**
     * castleLink("one") gives identity vendor "v", stock "one", revision "1", so its row's
     * universal name is "v_one" and its title "Movie one".
     */
    public static String castleLink(String name) throws Exception {
        final JSONObject identity = new JSONObject().put("vendor_id", "v").put("stock_id", name).put("revision", "1");
        return "fancy:///castle/?media_url=" + encode("http://127.0.0.1:18080/media/movie.mpd")
                + ";media_type=" + encode("application/dash+xml")
                + ";license_url=" + encode("http://127.0.0.1:18081/license")
                + ";license_url_expires_at=" + encode("2100-01-01T00:00:00Z")
                + ";identity=" + encode(identity.toString())
                + ";metadata=" + encode(new JSONObject().put("title", "Movie " + name).toString());
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** Runs the next start of the given service, as Android would; other services' starts are skipped. */
    private <T extends android.app.Service> ServiceController<T> runStarted(Class<T> type) {
        Intent intent = shadowOf(context).getNextStartedService();
        while (null != intent && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(context).getNextStartedService();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /**
     * The library counts as initialized only once OfflineState.ready turns true.
     */
    private void initializeLibrary() throws Exception {
        InitializeService.start(context);
        final ServiceController<InitializeService> initialize = runStarted(InitializeService.class);
        await(() -> OfflineState.ready, 300);
        initialize.destroy();
    }

    /** Prepares the link's download until its row waits to download (status 1). */
    private void prepare(String name, String link) throws Exception {
        PrepareDownloadService.startWithParameters(context, UriParser.parseCastleUri(Uri.parse(link)));
        // taken without consuming the starts before it, so the download's own start stays queued
        final List<Intent> started = shadowOf(context).getAllStartedServices();
        // The last recorded start is the one just requested.
        final ServiceController<PrepareDownloadService> prepare = Robolectric.buildService(
                PrepareDownloadService.class, started.get(started.size() - 1)).create().startCommand(0, 1);
        await(() -> {
            try (Cursor cursor = row(name)) {
                return cursor.moveToFirst() && 1 == cursor.getInt(1);
            }
        }, 300);
        prepare.destroy();
    }

    /**
     * The notification id is the row's _id; the download counts as finished only when its text
     * reads "Finished".
     */
    private boolean finished(String name) {
        try (Cursor cursor = row(name)) {
            final Notification shown = cursor.moveToFirst()
                    ? shadowOf(context.getSystemService(NotificationManager.class)).getNotification(cursor.getInt(0)) : null;
            return null != shown && "Finished".equals(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
    }

    /**
     * Callers read the columns by index: 0 _id, 1 status, 2 total_size, 3 downloaded_size, 4 path,
     * 5 location.
     */
    private Cursor row(String name) {
        return DatabaseHelper.getInstance(context).getDatabase().rawQuery(
                "select _id, status, total_size, downloaded_size, path, location from library where universal_name=?;",
                new String[]{"v_" + name});
    }

    @Test
    public void aCastleLinkIsPreparedDownloadedAndItsLicenceRecorded() throws Exception {
        initializeLibrary();
        prepare("one", castleLink("one"));

        // The preparation queued this start.
        final ServiceController<DownloadService> download = runStarted(DownloadService.class);
        // Status 3 is what the row reaches once its download is done.
        await(() -> {
            try (Cursor cursor = row("one")) {
                return cursor.moveToFirst() && 3 == cursor.getInt(1);
            }
        }, 300);
        final NotificationManager notifications = context.getSystemService(NotificationManager.class);
        try (Cursor cursor = row("one")) {
            cursor.moveToFirst();
            final int id = cursor.getInt(0);
            await(() -> null != shadowOf(notifications).getNotification(id)
                    && "Finished".equals(String.valueOf(shadowOf(notifications).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT))), 300);
            final Notification done = shadowOf(notifications).getNotification(id);
            assertEquals("Offline content", notifications.getNotificationChannel(done.getChannelId()).getName().toString());
            // 1000 + 30000 + 20000 bytes from the published files.
            assertEquals(51000, cursor.getLong(2));
            // Files sit under the offline directory of the row's location, then the row's path,
            // then media.
            final File media = new File(OfflineContentHelper.getOfflineDirectory(context, cursor.getInt(5)) + "/" + cursor.getString(4) + "/media");
            assertEquals(20000, new File(media, "seg-2.m4s").length());
            assertTrue(new File(media, "movie.mpd").exists());
        }
        try (Cursor cursor = DatabaseHelper.getInstance(context).getDatabase().rawQuery(
                "select licensed_date from license where universal_name=?;", new String[]{"v_one"})) {
            assertTrue("a licence record is kept", cursor.moveToFirst());
            // The licence row exists but holds an empty licensed date.
            assertEquals("no key, so nothing is licensed", "", cursor.getString(0));
        }
        download.destroy();
    }

    @Test
    public void theServiceStaysInTheForegroundUntilItsLastDownloadEnds() throws Exception {
        initializeLibrary();
        // one download at a time, so the second waits for the first
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(StringIds.prefMultiThread), false).commit();
        content.publish("/held/movie.mpd", "application/dash+xml", MPD)
                .publish("/held/init.mp4", "video/mp4", new byte[1000])
                .publish("/held/seg-1.m4s", "video/mp4", new byte[30000])
                .publish("/held/seg-2.m4s", "video/mp4", new byte[20000]);
        prepare("one", castleLink("one"));
        // Rewrites the encoded media_url so the second item's files come from the paced /held/
        // copy.
        prepare("two", castleLink("two").replace("%2Fmedia%2Fmovie.mpd", "%2Fheld%2Fmovie.mpd"));

        // the service takes the first download, and its loop hands it the other one
        final ServiceController<DownloadService> download = runStarted(DownloadService.class);
        final Intent[] other = new Intent[1];
        await(() -> {
            // Consumes starts until a DownloadService one turns up, dropping the rest.
            while (null == other[0] && null != (other[0] = shadowOf(context).getNextStartedService())) {
                if (!DownloadService.class.getName().equals(other[0].getComponent().getClassName())) {
                    other[0] = null;
                }
            }
            return null != other[0];
        }, 300);
        // Start id 2 delivers the second start to the same service instance.
        download.withIntent(other[0]).startCommand(0, 2);
        // The first item is done and the second has begun asking for paced segments, so one
        // download still runs.
        await(() -> finished("one") && heldAsked, 300);
        assertFalse("in the foreground while the other download runs", shadowOf(download.get()).isForegroundStopped());

        // Lets the paced segments flow, so the second download can end.
        held.countDown();
        await(() -> finished("two"), 300);
        // Only after the last download ends does the service leave the foreground.
        assertTrue(shadowOf(download.get()).isForegroundStopped());
        download.destroy();
    }
}

/*
 * Drives a real CastDrawerActivity under Robolectric while a local HTTP server serves a
 * protected-content file whose Content-Range header claims whatever total size the test chooses.
 * Each test sends the browser's download link to the offline fragment, then inspects the dialog it
 * raises and the requests recorded by the shadow download manager. The claimed size picks the
 * case: the file's own length leads to the already-downloaded dialog once the file exists, and
 * three gibibytes leads to the size warning.
 */
package app.download.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Waits.await;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.rights.ProtectedContent;
import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;
import offline.FragmentFactory;
import offline.OfflineFragment;

/**
 * A download link from the browser, sent to the drawer host's offline fragment: a file that is
 * already in the download folder is offered in the library, and a file over 2 GiB whose volume is
 * unknown asks before it downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadDialogsTest {
    /**
     * 3 × 1024³ = 3221225472 bytes, above 2 GiB, which is 2147483648 bytes.
     */
    private static final long THREE_GIB = 3L * 1024 * 1024 * 1024;

    private HttpServer server;
    private byte[] body;
    /**
     * Read by the server's handler on each request, so a test sets it before sending the link.
     */
    private long claimedSize;
    private ActivityController<CastDrawerActivity> controller;
    private CastDrawerActivity host;

    @Before
    public void setUp() throws Exception {
        final Application context = RuntimeEnvironment.getApplication();
        // Preferences are cleared so a setting left by an earlier test cannot carry over into this
        // one.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        // Connectivity and storage are set on the shadows before the activity is built, so it sees
        // a connected Wi-Fi network and mounted external storage from its first step.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(ContextCompat.getExternalFilesDirs(context, null)[0], Environment.MEDIA_MOUNTED);
        // The body is a protected-content file for cid:movie wrapping 4000 zero bytes, held in
        // memory so the server answers every request with the same bytes.
        body = Files.readAllBytes(ProtectedContent.write(File.createTempFile("movie", ".dcf"),
                "cid:movie", "http://127.0.0.1:18081/rights", new byte[4000]).toPath());
        // Answers a ranged read with the file's head and the whole size it claims.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/movie.dcf", exchange -> {
            // With claimedSize at three gibibytes the header reads bytes 0-(length-1)/3221225472,
            // so the client receives only the body yet learns the larger total.
            exchange.getResponseHeaders().set("Content-Range", "bytes 0-" + (body.length - 1) + "/" + claimedSize);
            // 206 Partial Content, with the body's own length as the response length, matches the
            // range just declared.
            exchange.sendResponseHeaders(206, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the work it posted before a test sends a link.
        controller = Robolectric.buildActivity(CastDrawerActivity.class).setup();
        host = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        // The activity is driven down through pause, stop and destroy, and the server stops with
        // no grace delay.
        controller.pause().stop().destroy();
        server.stop(0);
    }

    private Dialog download() throws Exception {
        // Resetting first makes getLatestDialog null until this send raises a dialog, so a dialog
        // from an earlier step cannot satisfy the wait.
        ShadowDialog.reset();
        send();
        await(() -> null != ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog();
    }

    /** The browser's download link, as the host hands it to its offline fragment. */
    private void send() throws Exception {
        final OfflineFragment fragment = FragmentFactory.MODULE$.obtainFragment(host.getSupportFragmentManager());
        // The content URL is URL-encoded so its colons and slashes stay inside the content_url
        // query value; the null passed to applyOrElse is the default for a signal the handler does
        // not take.
        fragment.onCmdMsg().applyOrElse(new OfflineFragment.FancyDownloadSignal("fancy:///castle/?content_url="
                + URLEncoder.encode("http://127.0.0.1:" + server.getAddress().getPort() + "/movie.dcf", "UTF-8")), null);
    }

    @Test
    public void aFileAlreadyDownloadedIsOfferedInTheLibrary() throws Exception {
        // With the claimed size equal to the body, the server describes the whole file, under the
        // size threshold, so the first send queues a download directly.
        claimedSize = body.length;
        final ShadowDownloadManager downloads = shadowOf(host.getSystemService(DownloadManager.class));
        // The first send only queues a system download; the wait ends once exactly one request is
        // recorded.
        send();
        await(() -> 1 == downloads.getRequestCount());
        // The system download manager writes the file where the app asked for it.
        final File downloaded = new File(shadowOf(downloads.getRequest(0)).getDestination().getPath());
        Files.write(downloaded.toPath(), body);
        // Finished, it leaves the manager's pending list (the shadow's query doesn't filter by status).
        host.getSystemService(DownloadManager.class).remove(0);

        // The second send now finds the file at that destination and raises the content-exists
        // dialog instead of queueing another request.
        final AlertDialog dialog = (AlertDialog) download();
        assertTrue(dialog instanceof DlsContentExistsDialogStation.DlsContentExistsDialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Other activities may have been started first, so started intents are skipped until one
        // carries the play extra, which must hold the downloaded file's path.
        Intent opened = shadowOf(host).getNextStartedActivity();
        while (null != opened && !opened.hasExtra("play")) {
            opened = shadowOf(host).getNextStartedActivity();
        }
        assertEquals(downloaded.getAbsolutePath(), opened.getStringExtra("play"));
        // The remove above brought the count back to zero, so zero here means the second send
        // queued nothing.
        assertEquals("no second download", 0, downloads.getRequestCount());
    }

    @Test
    public void aFileOverTwoGibibytesAsksFirstAndDownloadsOnContinue() throws Exception {
        claimedSize = THREE_GIB;
        // The size dialog comes up while the request count is still zero.
        final AlertDialog dialog = (AlertDialog) download();
        assertTrue(dialog instanceof DlsAlertSizeDialogStation.DlsAlertSizeDialog);
        final ShadowDownloadManager downloads = shadowOf(host.getSystemService(DownloadManager.class));
        assertEquals(0, downloads.getRequestCount());
        // Only the positive button starts the download; idling the looper runs its handler before
        // the count is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, downloads.getRequestCount());
    }
}

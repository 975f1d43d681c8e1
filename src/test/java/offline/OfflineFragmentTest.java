/*
 * The tests give the fragment a minimal Host activity whose handler records the what of each
 * posted message, a local ManifestServer, a connected Wi-Fi network and mounted external storage.
 * FragmentFactory attaches the fragment to the host's fragment manager. Signals are then fed
 * through onCmdMsg, and the results are read back from the shadow DownloadManager, the host's
 * recorded commands and local broadcasts.
 */
package offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Waits.await;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.DownloadManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.deeplink.ActivityHost;
import app.media.parse.PlaybackConfig;
import app.deeplink.Command;
import app.rights.ProtectedContent;
import server.ManifestServer;

/**
 * The head-less offline fragment that the navigation hosts keep: a plain (fancy) download link
 * becomes a download of the file into the download folder, after its details are read; an offline
 * link is imported as a request for the offline manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineFragmentTest {

    /** A navigation host as the fragment sees it: it takes posted commands. */
    public static class Host extends AppCompatActivity implements ActivityHost {
        final List<Integer> commands = new ArrayList<>();
        /**
         * List.add returns true, so the callback marks every message as handled after recording
         * its what.
         */
        private final Handler handler = new Handler(Looper.getMainLooper(), message -> commands.add(message.what));

        @Override
        public Handler getActyCmdHandler() {
            return handler;
        }
    }

    private final ManifestServer content = new ManifestServer();
    private Host host;
    private OfflineFragment fragment;

    @Before
    public void setUp() throws Exception {
        final Application context = RuntimeEnvironment.getApplication();
        content.start();
        // A connected Wi-Fi network is installed before the fragment exists, so its network checks
        // pass from the start.
        final NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        // The download folder is on mounted storage.
        ShadowEnvironment.setExternalStorageState(ContextCompat.getExternalFilesDirs(context, null)[0], Environment.MEDIA_MOUNTED);
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = FragmentFactory.MODULE$.obtainFragment(host.getSupportFragmentManager());
        // Fragment transactions commit on the main looper, so idling here is what makes the
        // fragment added before the tests run.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        content.stop();
    }

    @Test
    public void aFancyDownloadLinkDownloadsTheFileAndShowsTheDownloads() throws Exception {
        // A protected file with a 4000-byte zero body is served under /files/movie.dcf with the
        // OMA DRM content type.
        final File file = ProtectedContent.write(File.createTempFile("movie", ".dcf"),
                "cid:movie", "http://127.0.0.1:18081/rights", new byte[4000]);
        content.publish("/files/movie.dcf", "application/vnd.oma.drm.content", Files.readAllBytes(file.toPath()));
        assertTrue(fragment.isAdded());

        // The fancy link carries the real file URL URL-encoded in content_url; null is passed as
        // the fallback for a signal the handler does not take.
        fragment.onCmdMsg().applyOrElse(new OfflineFragment.FancyDownloadSignal("fancy:///castle/?content_url="
                + URLEncoder.encode("http://127.0.0.1:18080/files/movie.dcf", "UTF-8")), null);

        final ShadowDownloadManager downloads = shadowOf(host.getSystemService(DownloadManager.class));
        await(() -> 1 == downloads.getRequestCount());
        final ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://127.0.0.1:18080/files/movie.dcf", request.getUri().toString());
        // The title differs from the file name in the URL, so it comes from the details the
        // fragment read before enqueueing.
        assertEquals("Test movie", request.getTitle().toString());
        assertTrue(host.commands.contains(Command.ACTIVATE_TAG.toInt()));
    }

    @Test
    public void anOfflineLinkIsImportedOnceNotificationsArePermitted() throws Exception {
        // Notifications are permitted before the link is sent, which is the condition the test
        // name gives for the import.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        final List<Intent> imported = new ArrayList<>();
        // Collects every local broadcast with the offline_part action; the test expects exactly
        // one.
        LocalBroadcastManager.getInstance(host).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                imported.add(intent);
            }
        }, new IntentFilter("offline_part"));

        // The two parameters are separated by ";" and each value is URL-encoded on its own.
        fragment.onCmdMsg().applyOrElse(new OfflineFragment.AnyOfflineSignal("fancy:///castle/?media_url="
                + URLEncoder.encode("http://127.0.0.1:18080/media/a.mpd", "UTF-8")
                + ";media_type=" + URLEncoder.encode("application/dash+xml", "UTF-8")), null);

        await(() -> 1 == imported.size());
        // The request's settings travel as a serialized PlaybackConfig under app_params, and an
        // imported link must be in OFFLINE launch mode.
        final PlaybackConfig config = (PlaybackConfig) imported.get(0).getSerializableExtra("app_params");
        assertEquals(PlaybackConfig.LaunchMode.OFFLINE, config.getLaunchMode());
    }
}

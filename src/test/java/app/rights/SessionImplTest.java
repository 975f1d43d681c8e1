package app.rights;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.rights.api.RightsAcquireStatus;
import app.rights.api.RightsIntentExtras;
import app.rights.api.SessionFactory;
import drm.LicenceServer;
import errors.RightsException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionImplTest {
    private static final byte[] CLEAR = "a protected movie, in more than one AES block of clear bytes"
            .getBytes(StandardCharsets.US_ASCII);

    private final List<Object> events = new ArrayList<>();
    private final SessionFactory.SessionListener listener = new SessionFactory.SessionListener() {
        @Override
        public void onError(Exception error) {
            events.add(error);
        }

        @Override
        public void onLicenseUrl(Uri uri) {
            events.add(uri);
        }

        @Override
        public void onSession(RightsIntentExtras extras) {
            events.add(extras);
        }
    };

    private Application context;
    private LicenceServer licence;
    private SessionFactory.Session2 session;
    private Uri content;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        licence = LicenceServer.start();
        File file = ProtectedContent.write(new File(context.getFilesDir(), "movie.wsdcf"), "cid:movie-1",
                licence.getRightsIssuerUrl(), CLEAR);
        content = Uri.fromFile(file);
        session = SessionFactory.create(context, listener);
    }

    @After
    public void tearDown() throws Exception {
        session.close();
        licence.stop();
    }

    private Object nextEvent() throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the session answered", events.isEmpty());
        return events.remove(0);
    }

    @Test
    public void unprotectedContentIsHandedOnAsItIs() throws Exception {
        Uri plain = Uri.parse("http://127.0.0.1:1/movie.mp4");
        session.open(plain, SessionFactory.Options.DEFAULT);
        assertEquals(plain, nextEvent());
        assertTrue(session.isStreaming());
        assertNull(session.getContentDetails());
    }

    @Test
    public void withoutRightsTheRightsIssuerIsAskedAndARefusalEndsInARightsError() throws Exception {
        session.open(content, SessionFactory.Options.DEFAULT);
        RightsIntentExtras extras = (RightsIntentExtras) nextEvent();
        assertEquals(content.toString(), extras.contentUri);
        assertEquals(licence.getRightsIssuerUrl(), extras.rightsIssuer);
        assertEquals("cid:movie-1", session.getContentId());

        assertTrue(session.onActivityResult(RightsAcquireStatus.REJECTED.toInt(), null));
        session.open(content, SessionFactory.Options.DEFAULT);
        assertTrue(nextEvent() instanceof RightsException);

        // leaving the rights page ends the playback
        assertFalse(session.onActivityResult(RightsAcquireStatus.ESCAPING.toInt(), null));
    }

    @Test
    public void validRightsPlayTheDecryptedContentFromTheLocalServer() throws Exception {
        ProtectedContent.storeRights(context, "cid:movie-1", 3, new DateTime().plusDays(1));
        session.open(content, SessionFactory.Options.DEFAULT);
        Uri served = (Uri) nextEvent();
        assertEquals("127.0.0.1", served.getHost());
        assertTrue(session.isActive());
        assertNotNull(session.getAcquireInfo());
        assertArrayEquals(CLEAR, get(served, null));
        byte[] tail = new byte[CLEAR.length - 20];
        System.arraycopy(CLEAR, 20, tail, 0, tail.length);
        assertArrayEquals(tail, get(served, "bytes=20-"));
    }

    @Test
    public void strictOpenOrSpentRightsAskForNewRights() throws Exception {
        ProtectedContent.storeRights(context, "cid:movie-1", 3, new DateTime().plusDays(1));
        session.open(content, SessionFactory.Options.DEFAULT.withStrict(true));
        assertTrue(nextEvent() instanceof RightsIntentExtras);
        // rights acquired in the session satisfy the strict open
        assertTrue(session.onActivityResult(RightsAcquireStatus.ACQUIRED.toInt(), null));
        session.open(content, SessionFactory.Options.DEFAULT.withStrict(true));
        assertTrue(nextEvent() instanceof Uri);

        ProtectedContent.storeRights(context, "cid:movie-1", 0, null);
        session.open(content, SessionFactory.Options.DEFAULT);
        assertTrue(nextEvent() instanceof RightsIntentExtras);
        ProtectedContent.storeRights(context, "cid:movie-1", null, new DateTime().minusMinutes(1));
        session.open(content, SessionFactory.Options.DEFAULT);
        assertTrue(nextEvent() instanceof RightsIntentExtras);
    }

    private static byte[] get(Uri uri, String range) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        if (range != null) {
            connection.setRequestProperty("Range", range);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}

/*
 * Runs a session from SessionFactory against a local LicenceServer and a protected file that is
 * written before each test. Every listener callback is recorded in events in arrival order.
 * nextEvent polls that list, running the main looper between sleeps for up to 500 rounds; it fails
 * if nothing arrived and otherwise removes the oldest event, so each test reads answers one at a
 * time. tearDown closes the session before it stops the server.
 */
package app.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
    /**
     * Callbacks of all three kinds go into this one list, so a test tells them apart by type and
     * by order.
     */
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
                licence.getRightsIssuerUrl(), new byte[64]);
        content = Uri.fromFile(file);
        session = SessionFactory.create(context, listener);
    }

    @After
    public void tearDown() throws Exception {
        session.close();
        licence.stop();
    }

    /**
     * Sleeps first and then idles the main looper, so answers posted from background work get
     * delivered; 500 rounds of 10 ms is about five seconds.
     */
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
        // A plain http URI is passed back unchanged through onLicenseUrl, marked as streaming, and
        // carries no content details.
        Uri plain = Uri.parse("http://127.0.0.1:1/movie.mp4");
        session.open(plain, SessionFactory.Options.DEFAULT);
        assertEquals(plain, nextEvent());
        assertTrue(session.isStreaming());
        assertNull(session.getContentDetails());
    }

    @Test
    public void withoutRightsTheRightsIssuerIsAskedAndARefusalEndsInARightsError() throws Exception {
        session.open(content, SessionFactory.Options.DEFAULT);
        // With no rights stored, the session asks for a rights page, and the extras name both the
        // content and the issuer from the file header.
        RightsIntentExtras extras = (RightsIntentExtras) nextEvent();
        assertEquals(content.toString(), extras.contentUri);
        assertEquals(licence.getRightsIssuerUrl(), extras.rightsIssuer);
        assertEquals("cid:movie-1", session.getContentId());

        // A rejection returns true, and opening the same content again then ends in a
        // RightsException rather than in a second request.
        assertTrue(session.onActivityResult(RightsAcquireStatus.REJECTED.toInt(), null));
        session.open(content, SessionFactory.Options.DEFAULT);
        assertTrue(nextEvent() instanceof RightsException);

        // leaving the rights page ends the playback
        assertFalse(session.onActivityResult(RightsAcquireStatus.ESCAPING.toInt(), null));
    }

    @Test
    public void aRightsIssuerOnTheOldHostIsAskedOnTheNewHostWithItsQueryUnchanged() throws Exception {
        // The escaped characters in the query must reach the new host as they are, with no
        // decoding or re-encoding.
        File file = ProtectedContent.write(new File(context.getFilesDir(), "moved.wsdcf"), "cid:movie-2",
                "http://api.oldservice.example/issuer?cid=a%26b%3D1", new byte[64]);
        session.open(Uri.fromFile(file), SessionFactory.Options.DEFAULT);
        RightsIntentExtras extras = (RightsIntentExtras) nextEvent();
        assertEquals("https://api.newservice.example/issuer?cid=a%26b%3D1", extras.rightsIssuer);
    }

    @Test
    public void rightsStoredBeforeTheClockWasSetBackAskForNewRights() throws Exception {
        // The stored rights have a last update an hour ahead of now, so the session asks for new
        // rights and does not become active.
        ProtectedContent.storeClockSetBackRights(context, "cid:movie-1");
        session.open(content, SessionFactory.Options.DEFAULT);
        assertTrue(nextEvent() instanceof RightsIntentExtras);
        assertFalse(session.isActive());
    }
}

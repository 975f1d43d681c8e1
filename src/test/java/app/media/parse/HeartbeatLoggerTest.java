package app.media.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import jp.co.ixnerex.cencplayerlib.player.logger.SenderService;
import server.LogServer;

/**
 * The viewing log: player state changes queued by HeartbeatLogger reach the log server stand-in
 * through LogClient's queue and SenderService's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatLoggerTest {
    private final LogServer logServer = new LogServer();
    private HeartbeatLogger logger;

    @Before
    public void setUp() throws Exception {
        logServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The host binds the client to the service, as Android does.
        SenderService service = Robolectric.buildService(SenderService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, SenderService.class), service.onBind(null));
        logger = HeartbeatLogger.getInstance(app);
    }

    @After
    public void tearDown() {
        logger.finishLogging();
        logger.releaseSession(HeartbeatLogger.LogTarget.LOCAL);
        logServer.stop();
    }

    private List<LogServer.Post> awaitPosts(int count) throws InterruptedException {
        for (int i = 0; i < 300 && logServer.getPosts().size() < count; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return logServer.getPosts();
    }

    @Test
    public void stateChanges_arePostedWithBasicAuthToTheSessionsUrl() throws Exception {
        PlaybackConfig.HeartbeatConfig session = new PlaybackConfig.HeartbeatConfig();
        session.setHeartbeatUrl(logServer.url("/heartbeat"));
        session.setHeartbeatInterval(1);
        session.setFlushPoolCount(1);
        session.setSessionCode("s-42");
        logger.setPositionProvider(new HeartbeatLogger.PositionProvider() {
            @Override
            public long getCurrentPosition() {
                return 90500;
            }

            @Override
            public long getTotalDuration() {
                return 600000;
            }
        });
        assertTrue(logger.setSession(session));
        logger.start();
        logger.suspend();
        logger.prepare();
        logger.markPrepared();
        logger.play();

        List<LogServer.Post> posts = awaitPosts(1);
        assertFalse(posts.isEmpty());
        LogServer.Post post = posts.get(0);
        assertEquals("/heartbeat", post.path);
        assertEquals("Basic dXNlcjpwYXNzd29yZA==", post.authorization);
        JSONObject body = new JSONObject(post.body);
        assertEquals("s-42", body.getJSONObject("start_param").getString("session_code"));
        assertEquals(90.5, body.getJSONObject("current_info").getDouble("position"), 0.001);
        JSONArray states = body.getJSONArray("state_changed_logs");
        assertEquals("preparing", states.getJSONObject(0).getString("state"));
        assertEquals("playing", states.getJSONObject(states.length() - 1).getString("state"));
    }
}

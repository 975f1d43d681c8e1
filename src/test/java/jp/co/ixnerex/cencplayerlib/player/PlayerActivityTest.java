/*
 * Drives the media3 player screen under Robolectric. Each test either starts the screen directly,
 * with an intent carrying a request, a start position and a config, or opens a playback link that
 * the hub resolves. It then polls the main looper through runUntil until the player reaches the
 * state being waited for. A local HTTP server publishes WAV tones and JSON documents, and its
 * handle override can stall a /media/ answer partway while the media latch is closed, so a test
 * can keep the player waiting for data. setUp clears static logger singletons and publishes the
 * media, and tearDown releases the screen and opens the latch before the server stops.
 */
package jp.co.ixnerex.cencplayerlib.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.ixnerex.cencplayerlib.player.PlayerScreens.played;
import static jp.co.ixnerex.cencplayerlib.player.PlayerScreens.runUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.media3.common.Player;

import com.sun.net.httpserver.HttpExchange;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import app.cast.CastPlayer;
import app.media.parse.HeartbeatLogger;
import app.media.parse.PlaybackConfig;
import jp.co.ixnerex.cencplayerlib.player.logger.SenderService;
import jp.co.ixnerex.toaster.video.SettingsActivity;
import server.ContentServer;
import server.LogServer;
import testing.Delivery;

/**
 * The media3 player screen, playing from the content server stand-in through ExoPlayer on
 * Robolectric's looper (a pass-through decoder stands in for the device's PCM decoder).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    /** While closed, the media's answers stop after their first heldAfter bytes (4 kB), as on a slow network. */
    private volatile CountDownLatch media = new CountDownLatch(0);
    /**
     * Volatile because the server's handler thread reads it while the test thread sets it before
     * starting a screen.
     */
    private volatile int heldAfter = 4096;
    /**
     * Serves the published paths like its parent, except that a /media/ answer may be wrapped so
     * that it stalls.
     */
    private final ContentServer content = new ContentServer() {
        @Override
        protected void handle(HttpExchange exchange) throws IOException {
            // The wrapper is installed only while a test has swapped in a latch with a count above
            // zero. The default latch of zero lets every answer through untouched.
            if (0 < media.getCount() && exchange.getRequestURI().getPath().startsWith("/media/")) {
                // Passing null keeps the exchange's request stream and replaces only the response
                // body. FilterOutputStream's array writes go through write(int), so every byte is
                // counted below.
                exchange.setStreams(null, new FilterOutputStream(exchange.getResponseBody()) {
                    private int sent;

                    @Override
                    public void write(int b) throws IOException {
                        // The wait falls before the heldAfter-th byte is written, so with 4096 the
                        // client has 4095 bytes by then. Afterwards sent only grows past
                        // heldAfter, so each answer stalls at most once.
                        if (++sent == heldAfter) {
                            // Pushes the bytes written so far to the client before blocking.
                            // Without it they could sit in a buffer, and the player would see no
                            // data at all.
                            out.flush();
                            try {
                                // Blocks the server's handler thread, not the test thread, until
                                // the test or tearDown counts the latch down.
                                media.await();
                            } catch (InterruptedException e) {
                                // write may only throw IOException, so the interruption is wrapped
                                // rather than lost.
                                throw new IOException(e);
                            }
                        }
                        out.write(b);
                    }
                });
            }
            // Serves the answer through whichever response stream is now set, wrapped or not.
            super.handle(exchange);
        }
    };
    /**
     * The same application context builds the intents and looks up the notification manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by start or by the link-based tests. It stays null in any test that opens no screen,
     * which tearDown checks for.
     */
    private ActivityController<? extends Activity> controller;
    private PlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps statics between tests but gives each test a new application: the
        // viewing loggers (the player's and the Cast player's), which keep their first caller's
        // context for the process, start anew
        Field logger = HeartbeatLogger.class.getDeclaredField("instance");
        // getDeclaredField reaches the field whatever its access, and setAccessible lets set write
        // to it.
        logger.setAccessible(true);
        // The receiver is null because the field is static.
        logger.set(null, null);
        // Does the same for the Cast player's static field through Robolectric's reflection
        // helper.
        ReflectionHelpers.setStaticField(CastPlayer.class, "instance2", null);
        content.start();
        content.publish("/media/tone.wav", "audio/wav", ContentServer.wavTone(3));
        // The long tone gives the tests room to pause, stop, tap and seek before the item ends.
        content.publish("/media/long.wav", "audio/wav", ContentServer.wavTone(60));
        // Registered before any screen is built, so the player finds a decoder for the WAV audio
        // when it renders.
        PlayerScreens.addPassThroughDecoder();
    }

    @After
    public void tearDown() {
        // the screen's player released, so none plays on into the next test
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Releases any handler thread still waiting in await. Without this, stopping the server
        // could be left with a blocked exchange.
        media.countDown();
        content.stop();
    }

    /**
     * The title set here is what the title view is checked against, and the close URL is what the
     * close button is expected to open.
     */
    private PlaybackConfig config(String path) {
        PlaybackConfig config = new PlaybackConfig();
        config.setUrl(content.url(path));
        config.getContentInfo().setTitle("Tone");
        config.getAdConfig().setOnCloseUrl("https://example.com/after");
        return config;
    }

    /**
     * Passes the same three extras that the hub's intent carries: the request built from the
     * config, position 0 and the config itself.
     */
    private void start(PlaybackConfig config) {
        Intent intent = new Intent(context, PlayerActivity.class)
                .putExtra("movie", config.toRequest(context))
                .putExtra("position", 0L)
                .putExtra("app_params", config);
        // setup takes the screen through create, start and resume, and makes it visible.
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        activity = (PlayerActivity) controller.get();
    }

    /**
     * Returns null until the screen has put a player in its view, which is why the wait conditions
     * check for null first.
     */
    private Player player() {
        return PlayerScreens.player(activity);
    }

    @Test
    public void playsTheItemWithItsTitleAndNotification() throws Exception {
        // the notification goes once the item ends, and the test's audio plays as fast as it
        // arrives: the item is held after 10 s, so the player waits there with its notification
        heldAfter = 160000;
        // With the latch closed, the long item stalls once heldAfter bytes have been sent.
        media = new CountDownLatch(1);
        start(config("/media/long.wav"));
        // The keep-screen-on window flag is already set once setup returns.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Waits for three things: a player, a position past zero, and the screen's notification
        // posted under id 255.
        runUntil(() -> player() != null && player().getCurrentPosition() > 0 && shadowOf(notifications).getNotification(255) != null);
        assertEquals("Tone", ((TextView) activity.findViewById(IdRes.titleTextId)).getText().toString());
        // Lets the rest of the file arrive, so the seek below can land near the end.
        media.countDown();
        // Seeking one second before the duration makes the item end quickly instead of after a
        // full minute.
        player().seekTo(player().getDuration() - 1000);
        runUntil(() -> player().getPlaybackState() == Player.STATE_ENDED);
    }

    @Test
    public void stoppedScreen_releasesThePlayerAndResumesWhereItWasOnRestart() throws Exception {
        start(config("/media/long.wav"));
        // Accepts either more than 500 ms played or a player that has stopped playing. played also
        // holds for an ended item, which is not playing.
        runUntil(() -> played(player()) && (player().getCurrentPosition() > 500 || !player().isPlaying()));
        Player first = player();

        // Stopping the screen releases its player, which then reports STATE_IDLE.
        controller.pause().stop();
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        // The position the released player reports is the lower bound that the resumed player must
        // reach.
        long stoppedAt = first.getCurrentPosition();

        controller.start().resume();
        // Compares by reference, so the wait ends only once a new player has replaced the released
        // one and is playing.
        runUntil(() -> player() != first && played(player()));
        // Uses >= because the new player starts at the saved position and may already have moved
        // past it.
        assertTrue(player().getCurrentPosition() >= stoppedAt);
    }

    @Test
    public void playback_isLoggedToTheHeartbeatServerOfItsLinkEachBatchOnce() throws Exception {
        // a log server that takes a moment to answer, as one across a network does
        LogServer logServer = new LogServer() {
            @Override
            protected void handle(HttpExchange exchange) throws IOException {
                try {
                    // The 200 ms delay on each request keeps an earlier batch in flight while
                    // later ones are built. A state change sent twice would then show up in the
                    // check at the end.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                super.handle(exchange);
            }
        };
        logServer.start();
        try {
            // the host binds the log client to its service, as Android does
            SenderService sender = Robolectric.buildService(SenderService.class).create().get();
            // The shadow makes a bindService to this component return the service's own binder, so
            // the log client talks to a real SenderService.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(context, SenderService.class), sender.onBind(null));
            // The document gives the media URL and the heartbeat settings as strings: a log URL on
            // the local server, an interval, a pool count and a session code.
            content.publish("/content/tone.json", "application/json", new JSONObject()
                    .put("media_url", content.url("/media/long.wav"))
                    .put("heartbeat", new JSONObject().put("heartbeat_url", logServer.url("/heartbeat"))
                            .put("heartbeat_interval", "1").put("flush_pool_count", "1").put("session_code", "s-42"))
                    .toString());
            // default_urls carries a URL-encoded JSON array holding the document's URL.
            controller = PlayerScreens.open("fancy:///castle/?default_urls="
                    + URLEncoder.encode("[\"" + content.url("/content/tone.json") + "\"]", "UTF-8"));

            // the batch that logs playing, and one after it
            runUntil(() -> {
                List<LogServer.Post> posts = logServer.getPosts();
                // Stops one short of the end, so a post that logs "playing" counts only once
                // another post has come in after it.
                for (int i = 0; i < posts.size() - 1; i++) {
                    if (posts.get(i).body.contains("\"playing\"")) {
                        return true;
                    }
                }
                return false;
            });
            // The first post opens the session and carries start_param with the document's session
            // code.
            LogServer.Post post = logServer.getPosts().get(0);
            assertEquals("/heartbeat", post.path);
            // Compares the Authorization header with an exact Basic value.
            assertEquals("Basic dXNlcjpwYXNzd29yZA==", post.authorization);
            assertEquals("s-42", new JSONObject(post.body).getJSONObject("start_param").getString("session_code"));
            List<Integer> logged = new ArrayList<>();
            for (LogServer.Post each : logServer.getPosts()) {
                // getJSONArray throws if a post has no state_changed_logs array, which fails the
                // test.
                JSONArray logs = new JSONObject(each.body).getJSONArray("state_changed_logs");
                for (int i = 0; i < logs.length(); i++) {
                    logged.add(logs.getJSONObject(i).getInt("id"));
                }
            }
            // A set drops repeated ids. Logged ids 1, 2, 2 give a set of 2 against a list of 3,
            // and the message prints the list.
            assertEquals("each state change once: " + logged, new HashSet<>(logged).size(), logged.size());
        } finally {
            // Stops the log server even when an assertion above has failed.
            logServer.stop();
        }
    }

    @Test
    public void linkedPlayer_takesTapsOnItsControls() throws Exception {
        // long enough to wrap past the top bar's 64 dp if it had no line limit
        String longTitle = "A castle by the sea, its long evening and the storm after it, as the keeper's daughter told it"
                + " when the tide came in over the old stone steps";
        content.publish("/content/long.json", "application/json",
                new JSONObject().put("media_url", content.url("/media/long.wav"))
                        .put("metadata", new JSONObject().put("title", longTitle)).toString());
        Intent linked = PlayerScreens.playerIntent("fancy:///castle/?default_urls="
                + URLEncoder.encode("[\"" + content.url("/content/long.json") + "\"]", "UTF-8"));
        // the player has the item's length, and waits for more of it, about to play
        media = new CountDownLatch(1);
        controller = Delivery.start(linked);
        Activity screen = controller.get();
        // The overlay play button becomes visible while the player waits for data.
        runUntil(() -> screen.findViewById(IdRes.overlayPlayButton).isShown());

        // a tap on the video brings the controls, one on play/pause pauses
        Delivery.tap(screen.findViewById(IdRes.playerView));
        Delivery.tap(screen.findViewById(app.R.id.exo_play_pause));
        Player player = PlayerScreens.player(screen);
        // The tap on play/pause clears playWhenReady.
        assertFalse(player.getPlayWhenReady());
        // Neither tap starts another activity, unlike the tap on the touch overlay at the end.
        assertNull(shadowOf(screen).getNextStartedActivity());

        media.countDown();
        // Once all the data can arrive and the player is ready, the seek buttons land on exact
        // positions.
        runUntil(() -> player.getPlaybackState() == Player.STATE_READY);
        long paused = player.getCurrentPosition();
        Delivery.tap(screen.findViewById(IdRes.xtrForwardButton));
        // The forward button moves exactly 10000 ms from the paused position.
        assertEquals(paused + 10000, player.getCurrentPosition());
        // the item's title runs clear of the extra seek and rotate buttons, which take taps
        TextView title = screen.findViewById(IdRes.titleTextId);
        assertEquals(longTitle, title.getText().toString());
        // The title fails the check only against a button that is shown and whose screen rectangle
        // intersects the title's.
        for (int id : new int[] {IdRes.xtrBackwardButton, IdRes.xtrForwardButton, IdRes.rotateButton}) {
            View button = screen.findViewById(id);
            assertFalse("the title runs under " + button.getContentDescription(), button.isShown() && Rect.intersects(onScreen(title), onScreen(button)));
        }
        // however long, it keeps to the lines that end above them
        assertTrue((long) title.getMaxLines() * title.getLineHeight() + onScreen(title).top
                <= onScreen(screen.findViewById(IdRes.rotateButton)).top);
        Delivery.tap(screen.findViewById(IdRes.xtrBackwardButton));
        // The backward button undoes the forward step by the same 10000 ms.
        assertEquals(paused, player.getCurrentPosition());
        Delivery.tap(screen.findViewById(IdRes.rotateButton));
        // The rotate button requests landscape orientation from the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());

        Delivery.tap(screen.findViewById(IdRes.touchOverlayId));
        // A tap on the touch overlay starts the settings screen.
        assertEquals(SettingsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linkedPlayer_showsTheTitleAsItsLinkWritesIt() throws Exception {
        // a plus in the title, and a thumbnail named without its size
        String title = "Tom + Jerry";
        // media_url and metadata are separated by ";" and each value is URL-encoded, so the
        // title's "+" travels as %2B. Decoding it as a space would fail the equality below.
        controller = Delivery.start(PlayerScreens.playerIntent("fancy:///castle/?media_url=" + URLEncoder.encode(content.url("/media/tone.wav"), "UTF-8")
                + ";metadata=" + URLEncoder.encode(new JSONObject().put("title", title)
                        .put("thumbnail_url", content.url("/images/tone.jpg")).toString(), "UTF-8")));
        TextView shown = controller.get().findViewById(IdRes.titleTextId);
        runUntil(() -> shown.getText().length() > 0);
        assertEquals(title, shown.getText().toString());
    }

    /**
     * Builds the view's rectangle from its position in the window and its size, so views under
     * different parents can be compared in one coordinate space.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void closeButton_finishesAndOpensTheCloseUrl() throws Exception {
        start(config("/media/tone.wav"));
        runUntil(() -> played(player()));

        // performClick runs the button's listener directly on the main thread.
        activity.findViewById(IdRes.closeButtonId).performClick();
        assertTrue(activity.isFinishing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The started intent is a VIEW of the config's close URL.
        assertEquals(Uri.parse("https://example.com/after"), opened.getData());
    }

    @Test
    public void missingMedia_showsTheErrorDialogOfItsCode() throws Exception {
        // Nothing is published at this path, so loading the media fails.
        start(config("/media/missing.wav"));
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(StringRes.errorDialogTitleId), shadowOf(dialog).getTitle().toString());
        // The message is the errorIo string formatted with the code "a2004".
        assertEquals(activity.getString(StringRes.errorIo, "a2004"), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void gestureStrip_setsSpeedAndMutesAboveTwice() throws Exception {
        start(config("/media/tone.wav"));
        runUntil(() -> played(player()));
        View strip = activity.findViewById(IdRes.gestureOverlay);
        // A view built in a test has no size until it is laid out. This gives the strip 100 by 700
        // px, so a touch at y 0 lands on its top edge.
        strip.layout(0, 0, 100, 700);

        long now = SystemClock.uptimeMillis();
        // The arguments are down time, event time, action, x, y and meta state. Touching down at
        // the top of the strip sets speed 4 and volume 0.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 0, 0));
        assertEquals(4.0f, player().getPlaybackParameters().speed, 0.001f);
        assertEquals(0.0f, player().getVolume(), 0.001f);

        // Lifting the touch brings back normal speed and full volume.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 0, 0));
        assertEquals(1.0f, player().getPlaybackParameters().speed, 0.001f);
        assertEquals(1.0f, player().getVolume(), 0.001f);
    }
}

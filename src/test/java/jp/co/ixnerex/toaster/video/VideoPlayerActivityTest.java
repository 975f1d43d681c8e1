/*
 * Robolectric tests of VideoPlayerActivity for local files, stream links, the options menu,
 * secure-window preferences, picture scaling and the media controller. Most tests start the
 * activity on a data URI, then call the shadow VideoView's prepared, completion or error listeners
 * by hand, because the shadow view does not play media itself. Tests that need the real link route
 * start a ContentServer and open the link through PlayerScreens, keeping the controller in linked
 * so tearDown can run pause, stop and destroy before the server stops. Preferences written to the
 * default shared preferences before start decide the window flags and the controller class the
 * activity uses.
 */
package jp.co.ixnerex.toaster.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ActionMenuView;
import android.widget.ListView;
import android.widget.VideoView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import app.R;
import app.deeplink.PlayerIntentFactory;
import jp.co.ixnerex.cencplayerlib.player.PlayerScreens;
import server.ContentServer;
import testing.Delivery;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final Uri clip = Uri.parse("file:///sdcard/Movies/clip.mp4");
    private final ContentServer content = new ContentServer();
    /**
     * Set only by the tests that open a stream link; null otherwise, so tearDown skips it.
     */
    private ActivityController<? extends Activity> linked;

    @After
    public void tearDown() {
        if (linked != null) {
            // Tears the linked activity down before the server stops, so its player is released
            // while the content server still answers.
            linked.pause().stop().destroy();
        }
        content.stop();
    }

    private VideoPlayerActivity start(Intent intent) {
        // setClass replaces any component on the intent, so callers pass only data and extras.
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent.setClass(context, VideoPlayerActivity.class))
                .setup().get();
    }

    /**
     * The cast requires the player's view to be a VideoView; otherwise every test using this
     * helper fails with a ClassCastException.
     */
    private static ShadowVideoView videoOf(VideoPlayerActivity activity) {
        return shadowOf((VideoView) activity.getVideoPlayer().getView());
    }

    @Test
    public void playsALocalFileThenFinishesOrGoesOnAsAsked() {
        VideoPlayerActivity activity = start(new Intent().setData(clip));
        ShadowVideoView video = videoOf(activity);
        assertEquals(clip.toString(), video.getVideoURIString());
        // The dialog registered under this id shows while the player prepares; after onPrepared,
        // getDialogById returns null, so the dialog is removed and not just hidden.
        assertTrue(shadowOf(activity).getDialogById(4321001).isShowing());

        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertNull(shadowOf(activity).getDialogById(4321001));
        video.getOnCompletionListener().onCompletion(new MediaPlayer());
        // Without the finish_on_complete extra, completion leaves the activity running.
        assertFalse(activity.isFinishing());

        Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:1/next.html"));
        // With finish_on_complete and post_play_intent, completion both finishes the player and
        // starts the given intent, whose data is checked on the next started activity.
        VideoPlayerActivity once = start(new Intent().setData(clip).putExtra("finish_on_complete", true)
                .putExtra("post_play_intent", next));
        videoOf(once).getOnPreparedListener().onPrepared(new MediaPlayer());
        videoOf(once).getOnCompletionListener().onCompletion(new MediaPlayer());
        assertTrue(once.isFinishing());
        assertEquals(next.getData(), shadowOf(once).getNextStartedActivity().getData());
    }

    @Test
    public void aStreamLinkResumesWhereItWasLeftUntilNearItsEnd() {
        Uri stream = Uri.parse("http://127.0.0.1:1/movies/stream.mp4");
        // as a stream link or a streamed download opens it from the browser
        android.app.Activity browser = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The factory builds the same intent a browser would, so this test goes through the real
        // link routing rather than a hand-made intent.
        PlayerIntentFactory.MODULE$.playUri(browser, stream);
        Intent link = shadowOf(browser).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), link.getComponent().getClassName());

        // left at 42 s of 60 s
        ActivityController<VideoPlayerActivity> first = Robolectric.buildActivity(VideoPlayerActivity.class, link).setup();
        assertEquals(stream.toString(), videoOf(first.get()).getVideoURIString());
        // The position starts at 0; seeking to 42000 ms of the 60000 ms clip and then destroying
        // the activity is what stores it.
        prepare(first.get(), 0);
        first.get().getVideoPlayer().getMediaPlayerControl().seekTo(42000);
        first.pause().stop().destroy();

        // opened again it seeks there; left 2 s before the end, the position is forgotten
        ActivityController<VideoPlayerActivity> second = Robolectric.buildActivity(VideoPlayerActivity.class, link).setup();
        prepare(second.get(), 42000);
        second.get().getVideoPlayer().getMediaPlayerControl().seekTo(58000);
        second.pause().stop().destroy();
        // A third session on the same link starts at 0, because the second session ended 2000 ms
        // before the 60000 ms end.
        prepare(Robolectric.buildActivity(VideoPlayerActivity.class, link).setup().get(), 0);
    }

    /**
     * The duration is set before onPrepared so that the activity's resume logic sees a 60 s clip;
     * the helper then asserts the resumed position and that playback started.
     */
    private static void prepare(VideoPlayerActivity activity, int expectedPosition) {
        ShadowVideoView video = videoOf(activity);
        video.setDuration(60000);
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(expectedPosition, activity.getVideoPlayer().getMediaPlayerControl().getCurrentPosition());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void optionsMenuLocksTheOrientationAndOpensSettings() {
        VideoPlayerActivity activity = start(new Intent().setData(clip));
        // Runs pending main-looper work before any menu item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.lock_orientation));
        // Only checks that the orientation is no longer SENSOR, not which fixed orientation was
        // chosen.
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertEquals(context.getString(R.string.orientation_locked_detail), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.unlock_orientation));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void securePreferencesProtectTheWindowAndSurface() {
        // With options 01 and 02 on, the window gets FLAG_SECURE.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.player_preference_title_01), true)
                .putBoolean(context.getString(R.string.player_preference_title_02), true).commit();
        VideoPlayerActivity activity = start(new Intent().setData(clip));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // the first option leaves the window unsecured
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.player_preference_title_00), true).commit();
        // Option 00 is added while 01 and 02 stay on, yet FLAG_SECURE is cleared, so 00 overrides
        // the others.
        activity = start(new Intent().setData(clip));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** A 1920x1080 picture, kept by the test as a VideoView keeps its player: the view holds it weakly. */
    private final MediaPlayer widePicture = new MediaPlayer() {
        @Override
        public int getVideoWidth() {
            return 1920;
        }

        @Override
        public int getVideoHeight() {
            return 1080;
        }
    };

    /** Prepares the wide picture and returns the player's view measured in a 1000x1000 square. */
    private View preparedWide(VideoPlayerActivity activity) {
        // Fitting 1920x1080 into 1000x1000 keeps the aspect ratio: width 1000 and height 1000 *
        // 1080 / 1920 = 562.5, truncated to 562.
        videoOf(activity).getOnPreparedListener().onPrepared(widePicture);
        View view = activity.getVideoPlayer().getView();
        measure(view);
        assertEquals(1000, view.getMeasuredWidth());
        assertEquals(562, view.getMeasuredHeight());
        return view;
    }

    private static void measure(View view) {
        // Both sides are given exactly 1000 px, so any other measured size comes from the view's
        // own scaling mode.
        int exactly = View.MeasureSpec.EXACTLY;
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(1000, exactly));
    }

    @Test
    public void doubleTapSwitchesFromFittingToFillingThePicture() {
        View view = preparedWide(start(new Intent().setData(clip)));

        long t = android.os.SystemClock.uptimeMillis();
        // Two taps at the view's centre: down at t, up at t+50, down at t+150 and up at t+200,
        // each event sharing t as its down time, close enough to count as a double tap.
        for (long[] tap : new long[][] {{t, android.view.MotionEvent.ACTION_DOWN}, {t + 50, android.view.MotionEvent.ACTION_UP},
                {t + 150, android.view.MotionEvent.ACTION_DOWN}, {t + 200, android.view.MotionEvent.ACTION_UP}}) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, tap[0], (int) tap[1], 500, 500, 0));
        }
        measure(view);
        // Filling scales to cover the square: height 1000 and width 1000 * 1920 / 1080 = 1777.7,
        // truncated to 1777, so the sides are cropped.
        assertEquals(1777, view.getMeasuredWidth());
        assertEquals(1000, view.getMeasuredHeight());
    }

    /** Opens a stream link as another app does: through the hub, which starts this player. */
    private ActivityController<? extends Activity> openStreamLink() throws Exception {
        // The server must be running before the link opens, since the player starts loading at
        // once.
        content.start();
        return PlayerScreens.open("plain:" + content.url("/media/movie.mp4"));
    }

    /** Taps the action bar's overflow button and then the menu row with the title. */
    private void tapMenu(Activity activity, String title) {
        // showOverflowMenu opens a popup whose rows are menu items; idling lets it appear before
        // it is read.
        findMenuView(activity.getWindow().getDecorView()).showOverflowMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) shadowOf(context).getLatestPopupWindow().getContentView();
        for (int i = 0; i < rows.getCount(); i++) {
            if (title.equals(((MenuItem) rows.getItemAtPosition(i)).getTitle().toString())) {
                // Using position i as the child index assumes the list shows its rows from the
                // first one.
                assertTrue(rows.performItemClick(rows.getChildAt(i), i, rows.getItemIdAtPosition(i)));
                return;
            }
        }
        // Reaching here means no row had the title, so the test fails with the missing title
        // named.
        throw new AssertionError("no menu row " + title);
    }

    /**
     * Depth-first search of the view tree that returns the first ActionMenuView found, or null;
     * the loop condition keeps leaf views from being treated as groups.
     */
    private static ActionMenuView findMenuView(View view) {
        if (view instanceof ActionMenuView) {
            return (ActionMenuView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ActionMenuView found = findMenuView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMenusStretchFillsTheViewWithThePicture() throws Exception {
        linked = openStreamLink();
        VideoPlayerActivity activity = (VideoPlayerActivity) linked.get();
        View view = preparedWide(activity);

        // Stretch fills both sides of the 1000x1000 square and drops the picture's 16:9 ratio.
        tapMenu(activity, context.getString(R.string.scale_stretch));
        measure(view);
        assertEquals(1000, view.getMeasuredWidth());
        assertEquals(1000, view.getMeasuredHeight());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void theControllerHidesAfterTheTimeoutChosenInTheSettings() throws Exception {
        linked = openStreamLink();
        VideoPlayerActivity activity = (VideoPlayerActivity) linked.get();
        tapMenu(activity, "Settings");
        // The settings screen is started from the intent the menu tap queued, and the new value is
        // written through its preference before it finishes.
        SettingsActivity settings = (SettingsActivity) Delivery.start(shadowOf(activity).getNextStartedActivity()).get();
        ((ListPreference) settings.findPreference(context.getString(R.string.key_media_controller_timeout))).setValue("10000");
        settings.finish();

        // the VideoView hands its controller the player and the anchor once its player opens
        android.widget.MediaController controller = activity.getVideoMediaController();
        // The shadow VideoView does not do this wiring, so the test calls setMediaPlayer and
        // setAnchorView itself.
        controller.setMediaPlayer(activity.getVideoPlayer().getMediaPlayerControl());
        controller.setAnchorView(activity.getVideoPlayer().getView());
        videoOf(activity).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(controller.isShowing());
        // At 9900 ms the controller still shows, and 200 ms later (10100 ms in all) it has hidden,
        // which brackets the 10000 ms chosen above.
        ShadowLooper.idleMainLooper(9900, TimeUnit.MILLISECONDS);
        assertTrue(controller.isShowing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(controller.isShowing());
    }

    @Test
    public void fullScreenControllerBindsItsOverlayButtons() {
        // The full-screen controller preference makes the activity use FakeController instead of a
        // plain MediaController.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_full_screen_controller), true).commit();
        VideoPlayerActivity activity = start(new Intent().setData(clip));
        android.widget.MediaController controller = activity.getVideoMediaController();
        assertTrue(controller instanceof jp.co.ixnerex.toaster.video.widget.FakeController);
        // the VideoView hands its controller the player and the anchor once its player opens
        controller.setMediaPlayer(activity.getVideoPlayer().getMediaPlayerControl());
        controller.setAnchorView(activity.getVideoPlayer().getView());
        videoOf(activity).getOnPreparedListener().onPrepared(new MediaPlayer());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.START, videoOf(activity).getCurrentVideoState());

        // The overlay belongs to the controller's window, so it is looked up from the controller's
        // root view and not from the activity's view tree.
        View overlay = controller.getRootView().findViewById(R.id.controller_overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.findViewById(R.id.pause).performClick();
        assertEquals(ShadowVideoView.PAUSE, videoOf(activity).getCurrentVideoState());
    }
}

package app.cast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.mediarouter.app.MediaRouteButton;

import app.media.parse.MediaRequest;
import app.media.parse.PlaybackConfig;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastDevices;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.lang.reflect.Field;

/**
 * Test helper: a Cast device on the stand-in network, connected through a cast button, with
 * media loaded onto it the way the app loads it.
 */
public final class CastTestDevice {
    private CastTestDevice() {
    }

    public static MediaRequest movie(String title, String url) {
        return new MediaRequest(title, "", "", "", 0, "", url, 0, "", "", 0);
    }

    /** Puts a device on the network and taps a cast button: the session starts. */
    public static void connect(Context context) {
        CastDevices.connect("Living room TV");
        MediaRouteButton button = new MediaRouteButton(context);
        CastButtonFactory.setUpMediaRouteButton(context, button);
        button.performClick();
    }

    /** Connects and loads the movie through CastManager, then lets the device answer. */
    public static RemoteMediaClient cast(Context context, MediaRequest movie, long positionMs, boolean play) {
        connect(context);
        CastManager.getInstance().load(movie, positionMs, play, new PlaybackConfig());
        shadowOf(Looper.getMainLooper()).idle();
        return client(context);
    }

    /**
     * Takes the devices away and forgets the app's Cast singletons. Robolectric keeps static state
     * from one test to the next, where a real app starts in a fresh process.
     */
    public static void reset() {
        CastDevices.reset();
        clear(CastManager.class, "instance");
        clear(CastPlayer.class, "instance2");
        clear(WifiStateLiveData.class, "instance");
        try {
            clear(Class.forName("app.cast2.CastStateLiveData"), "instance");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static RemoteMediaClient client(Context context) {
        CastSession session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        return session == null ? null : session.getRemoteMediaClient();
    }
}

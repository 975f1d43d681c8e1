package app.browser2;

import static testing.Waits.frames;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.deeplink.ActivityHost;
import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;

/**
 * A navigation host as the web fragments see it: an activity whose command handler takes the
 * commands they post (the host's own handler is the shell's part).
 */
public class WebHost extends AppCompatActivity implements ActivityHost {
    public final List<Message> commands = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        commands.add(Message.obtain(msg));
        return true;
    });

    @Override
    public Handler getActyCmdHandler() {
        return handler;
    }

    /** Adds the help tab's page, as the tab host adds it, and lets it start loading. */
    public WebViewFragment addHelp() throws ReflectiveOperationException {
        WebViewFragment help = WebViewFragmentEntry.MODULE$.fragment().newInstance();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, help).commitNow();
        ShadowLooper.idleMainLooper();
        return help;
    }

    /**
     * The host the launcher starts on a first start (the drawer host in its Cast form), with Browser
     * chosen in the drawer it opens.
     */
    public static ActivityController<CastDrawerActivity> startDrawerHost() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        ActivityController<CastDrawerActivity> controller = Robolectric.buildActivity(CastDrawerActivity.class).setup();
        frames(controller.get());
        ListView drawer = controller.get().findViewById(app.R.id.drawerList);
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        frames(controller.get());
        return controller;
    }

    /** The browser tab among a host's tabs. */
    public static PortalFragment portal(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof PortalFragment) {
                return (PortalFragment) f;
            }
        }
        return null;
    }

    /** The web view of the browser tab's page at the index. */
    public static WebView page(PortalFragment portal, int index) {
        return ((BrowserFragment) portal.getChildFragmentManager().getFragments().get(index)).getRootView();
    }
}

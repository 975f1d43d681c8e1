package app.browser2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

import app.deeplink.ActivityHost;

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
}

package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.deeplink.TabDialogHub;
import app.deeplink.TabSwitcher;
import app.dialog.DialogHubHolder;
import app.storage.StorageConfigs;
import dialog.DialogHub;
import scala.Option;

/**
 * A page behind basic authentication asks for a user name and password in the host's dialog and
 * answers the challenge with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BasicAuthTest {
    /** A navigation host as the page sees it: its dialogs come from a tab dialog hub. */
    public static class AuthHost extends WebHost implements DialogHubHolder, TabSwitcher {
        private final TabDialogHub hub = new TabDialogHub(this);

        { hub.register(app.webview.StationFactory.MODULE$); }

        @Override public DialogHub getDialogHub() { return hub; }
        @Override public boolean isCurrentTab(Fragment fragment) { return true; }
        @Override public Option<Fragment> setCurrentTabByTag(app.deeplink.TabTarget tag) { return Option.empty(); }
        @SuppressWarnings("deprecation")
        @Override protected Dialog onCreateDialog(int id) { return hub.onCreateDialog(id); }
    }

    @Test
    public void theCredentialsEnteredInTheDialogAnswerTheChallenge() throws Exception {
        StorageConfigs.AppConfig.init(RuntimeEnvironment.getApplication());
        AuthHost host = Robolectric.buildActivity(AuthHost.class).setup().get();
        WebViewFragment help = host.addHelp();
        WebView page = help.getRootView();
        List<String> answers = new ArrayList<>();
        HttpAuthHandler handler = new HttpAuthHandler() {
            @Override public boolean useHttpAuthUsernamePassword() { return false; }
            @Override public void proceed(String user, String password) { answers.add(user + ":" + password); }
            @Override public void cancel() { answers.add("cancel"); }
        };

        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, handler, "127.0.0.1", "members");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(app.R.id.username)).setText("user");
        ((EditText) dialog.findViewById(app.R.id.password)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("user:secret"), answers);
    }
}

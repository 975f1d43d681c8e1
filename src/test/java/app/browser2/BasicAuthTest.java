/*
 * Drives the web view client's HTTP auth callback on the first portal page of a drawer host,
 * answers the dialog it shows, and records what the test's handler receives. The handler only
 * appends to answers: "user:password" on proceed and "cancel" on cancel, so the list shows both
 * the outcome and the order of the challenges.
 */
package app.browser2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import jp.co.ixnerex.toaster.castplayer.CastDrawerActivity;

/**
 * A page of the Browser section behind basic authentication asks for a user name and password in
 * the host's dialog and answers the challenge with them.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicAuthTest {
    /**
     * Answers in the order the handler got them; checked as one list at the end of the test.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * JUnit makes one instance per test, so each test gets its own started host; tearDown ends its
     * lifecycle.
     */
    private final ActivityController<CastDrawerActivity> controller = WebHost.startDrawerHost();

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private AlertDialog challenge(WebView page) {
        HttpAuthHandler handler = new HttpAuthHandler() {
            // Returning false says stored credentials are not to be reused, so the dialog has to
            // ask.
            @Override public boolean useHttpAuthUsernamePassword() { return false; }
            @Override public void proceed(String user, String password) { answers.add(user + ":" + password); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        shadowOf(page).getWebViewClient().onReceivedHttpAuthRequest(page, handler, "127.0.0.1", "members");
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void aPageOfTheBrowserSectionAsksAndTheDialogAnswers() {
        WebView page = WebHost.page(WebHost.portal(controller.get()), 0);
        // left empty and cancelled, the page is refused
        AlertDialog dialog = challenge(page);
        // A fresh dialog starts with an empty user name field.
        assertEquals("", ((EditText) dialog.findViewById(app.R.id.username)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        dialog = challenge(page);
        ((EditText) dialog.findViewById(app.R.id.username)).setText("user");
        ((EditText) dialog.findViewById(app.R.id.password)).setText("secret");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Two challenges give exactly two answers in order: the negative button cancelled the
        // first, the positive button proceeded with the typed values.
        assertEquals(List.of("cancel", "user:secret"), answers);
    }
}

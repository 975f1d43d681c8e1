package app.download.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLibraryFragment;
import testing.DialogText;

/**
 * Test host of a list screen: an activity holding the offline library fragment (the lists' host,
 * as the navigation host adds it) and the list fragment.
 */
final class ListHost {
    final AppCompatActivity activity;
    private final ActivityController<AppCompatActivity> controller;

    ListHost(LibraryFragmentBase list) {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        final FragmentManager manager = activity.getSupportFragmentManager();
        OfflineLibraryFragment.obtain(manager);
        manager.executePendingTransactions();
        manager.beginTransaction().add(android.R.id.content, list).commitNow();
    }

    /** Closes the screen, so its receivers stop listening before the next test. */
    void close() {
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the list's background queries have been applied. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper a little while, for work that leaves nothing to wait for. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Lets the window draw frames until the list has laid its rows out as views. */
    static void layout(ListView list) {
        for (int i = 0; i < 20 && list.getChildCount() < list.getCount(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The message dialog on screen. */
    MessageDialogFragment dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return DialogText.shown(activity);
    }

    /** Presses a button of the message dialog on screen. */
    void press(int which) {
        ((AlertDialog) dialog().getDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static final int OK = DialogInterface.BUTTON_POSITIVE;
    static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;
}

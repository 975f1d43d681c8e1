package testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts an intent as Android delivers it: the package manager picks its activity from the manifest;
 * and taps a view as Android delivers a tap: through its window's touch dispatch, to whatever is on top there.
 */
public final class Delivery {
    private Delivery() {
    }

    /** The activity the package manager resolves the intent to, or null when no filter takes it. */
    public static ResolveInfo resolve(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
    }

    /** Starts the activity the intent resolves to, with the intent (now naming that activity, as Android delivers it). */
    public static ActivityController<? extends Activity> start(Intent intent) {
        ResolveInfo target = resolve(intent);
        assertNotNull("no activity takes " + intent, target);
        try {
            return Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class),
                    intent.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name)).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity the intent resolves to and returns the intent it starts in turn (null: none). */
    public static Intent next(Intent intent) {
        return shadowOf(start(intent).get()).getNextStartedActivity();
    }

    /** Taps the middle of the view through its window's root, and runs what the tap posts within a second. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

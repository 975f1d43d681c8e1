package testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts an intent as Android delivers it: the package manager picks its activity from the manifest. */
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
}

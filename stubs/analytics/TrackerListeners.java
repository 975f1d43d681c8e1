// Stand-in for the analytics SDK's default listener (the one the tracker_id setting turns on): it
// reports to a tracker named "default".
package analytics;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class TrackerListeners {
    public static final TrackerListeners MODULE$ = new TrackerListeners();

    private TrackerListeners() {
    }

    public TrackerListener defaultListener() {
        final Tracker tracker = new Tracker("default");
        return new TrackerListener() {
            @Override
            public void activityStart(Activity activity) {
                tracker.send("start", activity.getClass().getSimpleName());
            }

            @Override
            public void activityStop(Activity activity) {
                tracker.send("stop", activity.getClass().getSimpleName());
            }

            @Override
            public void sendScreenView(Fragment fragment) {
                tracker.send("screen", fragment.getClass().getSimpleName());
            }
        };
    }
}

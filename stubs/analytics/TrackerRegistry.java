// Stand-in for the analytics SDK's registry: holds the listener the app registers at start, which
// screens report to. Before any registration, reports go nowhere.
package analytics;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class TrackerRegistry {
    public static final TrackerRegistry MODULE$ = new TrackerRegistry();

    private static final TrackerListener NONE = new TrackerListener() {
        @Override
        public void activityStart(Activity activity) {
        }

        @Override
        public void activityStop(Activity activity) {
        }

        @Override
        public void sendScreenView(Fragment fragment) {
        }
    };

    private volatile TrackerListener listener = NONE;

    private TrackerRegistry() {
    }

    public void register(TrackerListener listener) {
        this.listener = listener;
    }

    public TrackerListener listener() {
        return this.listener;
    }
}

// Stand-in for the analytics SDK's tracker listener: what the app reports (activity start and stop,
// screen views). The SDK itself is not to be had; see Trackers.
package analytics;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface TrackerListener {
    void activityStart(Activity activity);

    void activityStop(Activity activity);

    void sendScreenView(Fragment fragment);
}

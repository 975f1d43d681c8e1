// Stand-in for the analytics SDK's base listener: reports each event to the tracker the subclass
// gives.
package analytics;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public abstract class TrackerBase implements TrackerListener {
    protected final Context context;

    protected TrackerBase(Context context) {
        this.context = context;
    }

    public abstract Tracker getTracker();

    @Override
    public void activityStart(Activity activity) {
        getTracker().send("start", activity.getClass().getSimpleName());
    }

    @Override
    public void activityStop(Activity activity) {
        getTracker().send("stop", activity.getClass().getSimpleName());
    }

    @Override
    public void sendScreenView(Fragment fragment) {
        getTracker().send("screen", fragment.getClass().getSimpleName());
    }
}

/*
 * Builds the app's tracker listeners from resources and registers them with TrackerRegistry as a
 * single composite. Each name in the trackers string array becomes a ScreenTracker through
 * TrackerFactory. When a tracker id string is set, the default listener from TrackerListeners is
 * put at the head of the list.
 */
package app.browser;

import analytics.TrackerListener;
import analytics.TrackerListeners;
import analytics.TrackerRegistry;

import base.RangeOps;

import sequences.LinkedList;
import sequences.LinkedLists;

import android.content.Context;

import res.ArrayRes;
import res.StringRes;

public final class AnalyticsSetup {
    /**
     * Singleton instance, assigned by the private constructor when the static block runs at class
     * load.
     */
    public static AnalyticsSetup MODULE$ = null;

    static {
        new AnalyticsSetup();
    }

    private AnalyticsSetup() {
        MODULE$ = this;
    }

    /**
     * Maps the trackers string array, in resource order, into a linked list of trackers, all
     * sharing the application context.
     */
    private LinkedList<TrackerListener> buildTrackers(Context context) {
        return RangeOps.MODULE$.arrayOps(context.getResources().getStringArray(ArrayRes.trackers))
                .toList()
                .map(new TrackerFactory(context), LinkedLists.MODULE$.builder());
    }

    public void initTrackers(Context context) {
        // Uses the application context so the trackers do not hold on to the calling activity.
        Context appContext = context.getApplicationContext();
        String trackerId = context.getString(StringRes.tracker_id);
        LinkedList trackers;
        // A null or empty id means no default listener, so only the array-defined trackers are
        // registered.
        if (trackerId == null || "".equals(trackerId)) {
            trackers = buildTrackers(appContext);
        } else {
            TrackerListener defaultListener = TrackerListeners.MODULE$.defaultListener();
            // Prepending puts the default listener first for starts and screen views, and last for
            // stops.
            trackers = buildTrackers(appContext).prepend(defaultListener);
        }
        TrackerRegistry.MODULE$.register(new AnalyticsBootstrap.CompositeTrackerListener(trackers));
    }
}

/*
 * Starts analytics and fans each lifecycle or screen-view event out to a list of tracker
 * listeners. initAnalytics hands the context to the AnalyticsSetup singleton, which builds the
 * listeners and registers one CompositeTrackerListener wrapping them. The composite forwards
 * activityStart and sendScreenView in list order and activityStop in reverse order, so the first
 * listener started is the last one stopped.
 */
package app.browser;

import analytics.TrackerListener;

import collections.ItemList;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import runtime.AbstractMapFunction;
import runtime.UnitValue;

public final class AnalyticsBootstrap {
    public static void initAnalytics(Context context) {
        AnalyticsSetup.MODULE$.initTrackers(context);
    }

    /**
     * Presents many listeners as one, keeping a forward copy and a reversed copy of the same list.
     */
    public static class CompositeTrackerListener implements TrackerListener {
        private final ItemList<TrackerListener> listeners;
        private final ItemList<TrackerListener> reversedListeners;

        public CompositeTrackerListener(ItemList<TrackerListener> listeners) {
            this.listeners = listeners;
            // Reversed once here rather than on every stop event; the list is not changed
            // afterwards, so both copies stay in step.
            this.reversedListeners = listeners.reverse();
        }

        private ItemList<TrackerListener> getReversedListeners() {
            return reversedListeners;
        }

        @Override
        public void activityStart(Activity activity) {
            this.listeners.foreach(new AbstractMapFunction() {
                @Override
                public Object apply_2(Object obj) {
                    final TrackerListener listener = (TrackerListener) obj;
                    listener.activityStart(activity);
                    return UnitValue.UNIT;
                }
            });
        }

        @Override
        public void activityStop(Activity activity) {
            // Reverse order makes stops nest inside starts: for listeners [A, B], start runs A
            // then B and stop runs B then A.
            getReversedListeners().foreach(new AbstractMapFunction() {
                @Override
                public Object apply_2(Object obj) {
                    final TrackerListener listener = (TrackerListener) obj;
                    listener.activityStop(activity);
                    return UnitValue.UNIT;
                }
            });
        }

        @Override
        public void sendScreenView(Fragment fragment) {
            this.listeners.foreach(new AbstractMapFunction() {
                @Override
                public Object apply_2(Object obj) {
                    final TrackerListener listener = (TrackerListener) obj;
                    listener.sendScreenView(fragment);
                    return UnitValue.UNIT;
                }
            });
        }
    }
}

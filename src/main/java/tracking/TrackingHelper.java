package tracking;

import androidx.fragment.app.Fragment;

import analytics.TrackerRegistry;

/**
 * Reports a screen view each time a TrackingHelperHost fragment comes into sight: on resume while
 * it is the seen one, and when it becomes seen while resumed.
 */
public abstract class TrackingHelper {
    public static void attach(TrackingHelperHost host) {
    }

    public static void resume(TrackingHelperHost host) {
        host.stopTracking();
        if (((Fragment) host).getUserVisibleHint()) {
            TrackerRegistry.MODULE$.listener().sendScreenView((Fragment) host);
        }
    }

    public static void setVisibility(TrackingHelperHost host, boolean visible) {
        host.setVisibleBase(visible);
        if (visible && ((Fragment) host).isResumed()) {
            TrackerRegistry.MODULE$.listener().sendScreenView((Fragment) host);
        }
    }

    public static void detach(TrackingHelperHost host) {
    }
}

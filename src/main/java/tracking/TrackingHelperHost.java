package tracking;

/**
 * A fragment whose screen views are reported. TrackingHelper calls the next step of resume and of
 * the visibility change through stopTracking and setVisibleBase.
 */
public interface TrackingHelperHost {
    void stopTracking();

    void setVisibleBase(boolean visible);

    void detachHandler();
}

package touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a pager: a touch on the pager counts as the user's interaction with the
 * activity holding it.
 */
public final class TouchListenerFactory {
    public static final TouchListenerFactory INSTANCE = new TouchListenerFactory();

    private TouchListenerFactory() {
    }

    /**
     * The activity may be null (a detached fragment); touches are then ignored.
     */
    public View.OnTouchListener create(final Activity activity) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (activity != null) {
                    activity.onUserInteraction();
                }
                return false;
            }
        };
    }
}

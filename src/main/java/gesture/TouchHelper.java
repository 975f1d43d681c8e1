package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches of a GestureView: a double tap switches between fitting and filling, a pinch goes to
 * ScaleHelper's touch handler, and other touches reach the view's own handling.
 */
public final class TouchHelper {
    private TouchHelper() {
    }

    public static void init(GestureView view) {
        view.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ScaleHelper.applyScaleType(view, view.getScaleType() == ScaleConfig.ScaleType.FIT
                        ? ScaleConfig.ScaleType.FILL : ScaleConfig.ScaleType.FIT);
                return true;
            }
        });
    }

    public static GestureDetector createDetector(GestureView view) {
        return new GestureDetector(((View) view).getContext(), view.getGestureListener());
    }

    public static boolean onTouch(GestureView view, MotionEvent event) {
        if (view.isGestureEnabled() && view.handleGesture(event)) {
            return true;
        }
        return view.superTouch(event);
    }

    /** True when a pinch or a double tap took the event. */
    public static boolean handleGesture(GestureView view, MotionEvent event) {
        boolean pinch = view.getTouchHandler().isDefinedAt(event);
        if (pinch) {
            view.getTouchHandler().apply_2(event);
        }
        return view.getGestureDetector().onTouchEvent(event) || pinch;
    }
}

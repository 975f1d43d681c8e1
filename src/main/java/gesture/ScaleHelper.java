/*
 * Keeps each GestureView's scale type, changes it from menu items and from pinches, and requests a
 * new layout after every change so the view's measuring follows the new type. Touches with several
 * pointers go to one ScaleGestureDetector per view, created on first use and kept in a shared weak
 * map. Its listener multiplies the gesture's scale steps and applies FILL or FIT when the pinch
 * ends.
 */
package gesture;

import android.view.Menu;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import S3.C_2;
import S3.Z_2;
import app.R;

/**
 * Scale type of a GestureView: pinching out fills the view, pinching in fits the picture, and the
 * menu offers the three types.
 */
public final class ScaleHelper {
    /**
     * Weak keys let a collected view drop its detector. The detector's listener holds the view
     * only weakly, so the entry does not keep its own key alive.
     */
    private static final Map<GestureView, ScaleGestureDetector> pinches = new WeakHashMap<>();

    private ScaleHelper() {
    }

    public static void init(GestureView view) {
        view.setScaleType(ScaleConfig.ScaleType.FIT);
    }

    /**
     * A view read before init has no stored type and is treated as FIT.
     */
    public static ScaleConfig.ScaleType getScaleType(GestureView view) {
        ScaleConfig.ScaleType type = view.getCurrentScaleType();
        return type != null ? type : ScaleConfig.ScaleType.FIT;
    }

    /**
     * Requesting layout makes the view measure again under the new type.
     */
    public static void applyScaleType(GestureView view, ScaleConfig.ScaleType type) {
        view.setScaleType(type);
        ((View) view).requestLayout();
    }

    public static void resetScale(GestureView view) {
        applyScaleType(view, ScaleConfig.ScaleType.FIT);
    }

    /** Events with two or more pointers are a pinch. */
    public static Z_2<Object, scala.runtime.BoxedUnit> getTouchHandler(GestureView view) {
        return new j4.p_2<Object, scala.runtime.BoxedUnit>() {
            @Override
            public boolean isDefinedAt(Object event) {
                return event instanceof MotionEvent && ((MotionEvent) event).getPointerCount() > 1;
            }

            @Override
            @SuppressWarnings("unchecked")
            public <A1, B1> B1 applyOrElse(A1 event, C_2<A1, B1> fallback) {
                // Touches with fewer than two pointers go to the fallback, and its result is
                // returned.
                if (!isDefinedAt(event)) {
                    return fallback.apply_2(event);
                }
                pinchOf(view).onTouchEvent((MotionEvent) event);
                return (B1) scala.runtime.BoxedUnit.UNIT;
            }
        };
    }

    private static ScaleGestureDetector pinchOf(GestureView view) {
        // The lock makes the lookup and the insert one step, so a view never gets two detectors.
        synchronized (pinches) {
            ScaleGestureDetector detector = pinches.get(view);
            if (detector == null) {
                WeakReference<GestureView> viewRef = new WeakReference<>(view);
                // The application context keeps the detector from holding the view's activity.
                detector = new ScaleGestureDetector(((View) view).getContext().getApplicationContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    private float factor = 1f;

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // Each pinch starts over from 1.
                        factor = 1f;
                        return true;
                    }

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Steps multiply: 1.2 then 1.1 give 1.32, a pinch out; 0.9 then 0.95 give
                        // 0.855, a pinch in.
                        factor *= detector.getScaleFactor();
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        GestureView target = viewRef.get();
                        if (target == null) {
                            return;
                        }
                        // A factor of exactly 1 leaves the type unchanged.
                        if (factor > 1f) {
                            applyScaleType(target, ScaleConfig.ScaleType.FILL);
                        } else if (factor < 1f) {
                            applyScaleType(target, ScaleConfig.ScaleType.FIT);
                        }
                    }
                });
                pinches.put(view, detector);
            }
            return detector;
        }
    }

    /** Adds an item per scale type; choosing one applies it. */
    public static void setupMenu(GestureView view, Menu menu) {
        addItem(view, menu, R.string.scale_fit, ScaleConfig.ScaleType.FIT);
        addItem(view, menu, R.string.scale_fill, ScaleConfig.ScaleType.FILL);
        addItem(view, menu, R.string.scale_stretch, ScaleConfig.ScaleType.STRETCH);
    }

    private static void addItem(GestureView view, Menu menu, int title, ScaleConfig.ScaleType type) {
        // Returning true marks the click as handled.
        menu.add(title).setOnMenuItemClickListener(item -> {
            applyScaleType(view, type);
            return true;
        });
    }
}

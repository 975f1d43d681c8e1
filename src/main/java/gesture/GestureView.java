package gesture;

import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;

import S3.D0_2;
import S3.Z_2;

/**
 * A video view whose measuring, touches and scaling are done by MeasureHelper, TouchHelper and
 * ScaleHelper. Implementations are Views.
 */
public interface GestureView {
    /** Takes the touch events of a pinch. */
    Z_2<Object, scala.runtime.BoxedUnit> getTouchHandler();

    GestureDetector getGestureDetector();

    GestureDetector.SimpleOnGestureListener getGestureListener();

    void setGestureListener(GestureDetector.SimpleOnGestureListener listener);

    void setupMenu(Menu menu);

    /** The stored scale type, null until one is set. */
    ScaleConfig.ScaleType getCurrentScaleType();

    ScaleConfig.ScaleType getScaleType();

    void setScaleType(ScaleConfig.ScaleType type);

    void setInteractive(boolean interactive);

    boolean isGestureEnabled();

    /** Width and height of the picture, 0 by 0 while unknown. */
    D0_2<Object, Object> getImageSize();

    /** The View's own touch handling. */
    boolean superTouch(MotionEvent event);

    void setMeasured(int width, int height);

    void resetScale();

    boolean handleGesture(MotionEvent event);
}

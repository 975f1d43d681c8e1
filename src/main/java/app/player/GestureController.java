package app.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Playback speed by touch on the gesture strip: while a finger is down, the speed follows its
 * height on the strip, from 0.5x at the bottom to 4x at the top in steps of 0.25x; lifting the
 * finger returns to 1x.
 */
class GestureController {
    interface SpeedListener {
        void onSpeedChanged(float speed);
    }

    private static final float MIN_SPEED = 0.5f;
    private static final float MAX_SPEED = 4.0f;
    private static final float STEP = 0.25f;

    private final View overlay;
    private final SpeedListener listener;
    private float speed = 1.0f;

    @SuppressLint("ClickableViewAccessibility")
    GestureController(Context context, View overlay, SpeedListener listener) {
        this.overlay = overlay;
        this.listener = listener;
        overlay.setOnTouchListener((v, event) -> onTouch(v, event));
    }

    private boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setSpeed(speedAt(event.getY(), v.getHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSpeed(1.0f);
                return true;
            default:
                return false;
        }
    }

    static float speedAt(float y, int height) {
        float fraction = height > 0 ? 1.0f - Math.max(0f, Math.min(y, height)) / height : 0.5f;
        float raw = MIN_SPEED + fraction * (MAX_SPEED - MIN_SPEED);
        return Math.round(raw / STEP) * STEP;
    }

    private void setSpeed(float newSpeed) {
        if (newSpeed != speed) {
            speed = newSpeed;
            listener.onSpeedChanged(newSpeed);
        }
    }

    void setOverlayVisibility(int visibility) {
        overlay.setVisibility(visibility);
    }

    /** A new player starts at 1x. */
    void reset() {
        speed = 1.0f;
    }
}

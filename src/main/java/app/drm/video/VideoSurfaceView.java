/*
 * A video view that hands measuring, touch and scaling to MeasureHelper, TouchHelper and
 * ScaleHelper, which call back through the GestureView methods it implements. It keeps the current
 * scale type, the gesture listener and a lazily built GestureDetector. It reads the video size
 * from the player in its WeakHolder, with DefaultSizeSupplier giving a 0 by 0 size.
 */
package app.drm.video;

import gesture.GestureView;
import gesture.MeasureHelper;
import gesture.ScaleConfig;
import gesture.ScaleHelper;
import gesture.TouchHelper;

import S3.A0_2;
import S3.D0_2;
import S3.W_2;
import S3.Z_2;

import X3.P0_2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;

import scala.runtime.AbstractFunction0;
import scala.runtime.BoxedUnit;

import jp.co.ixnerex.drm.android.video.detail.ThrottledSeekVideoView;

import logging.NotificationBus;

import java.io.Serializable;

public class VideoSurfaceView extends ThrottledSeekVideoView implements GestureView {
    private final WeakHolder<MediaPlayer> playerProvider;
    private ScaleConfig.ScaleType scaleType;
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    /**
     * Volatile so getGestureDetector can read it without the lock; it is set only after
     * gestureDetector is assigned, so a thread that sees true also sees the detector.
     */
    private volatile boolean gestureDetectorReady;
    /**
     * Final and assigned as the last constructor step, so isGestureEnabled returns false if it is
     * called back from the superclass constructor and true after construction.
     */
    private final boolean initialized;

    public VideoSurfaceView(final Context context, final WeakHolder<MediaPlayer> playerProvider) {
        super(context);
        this.playerProvider = playerProvider;

        MeasureHelper.init(this);
        TouchHelper.init(this);
        ScaleHelper.init(this);
        NotificationBus.register("MyVideoView", this);
        // Device details are built but not emitted.
        new P0_2().p3("MANUFACTURER: ").p3(Build.MANUFACTURER).toString();
        new P0_2().p3("MODEL: ").p3(Build.MODEL).toString();
        initialized = true;
    }

    private GestureDetector ensureGestureDetector() {
        synchronized (this) {
            // Checked again under the lock because two threads may both have seen false in
            // getGestureDetector; only the first builds the detector.
            if (!gestureDetectorReady) {
                gestureDetector = TouchHelper.createDetector(this);
                gestureDetectorReady = true;
            }
            return gestureDetector;
        }
    }

    @Override
    public Z_2<Object, BoxedUnit> getTouchHandler() {
        return ScaleHelper.getTouchHandler(this);
    }

    @Override
    public GestureDetector getGestureDetector() {
        if (gestureDetectorReady) {
            return gestureDetector;
        }
        return ensureGestureDetector();
    }

    @Override
    public void setupMenu(final Menu menu) {
        ScaleHelper.setupMenu(this, menu);
    }

    @Override
    public ScaleConfig.ScaleType getCurrentScaleType() {
        return scaleType;
    }

    @Override
    public GestureDetector.SimpleOnGestureListener getGestureListener() {
        return gestureListener;
    }

    @Override
    public void setGestureListener(final GestureDetector.SimpleOnGestureListener listener) {
        gestureListener = listener;
    }

    @Override
    public void setInteractive(final boolean ignored) {

    }

    @Override
    public boolean isGestureEnabled() {
        return initialized;
    }

    @Override
    public D0_2<Object, Object> getImageSize() {
        // The held reference is read on each call, so the size follows the player held at that
        // moment; the value goes to W_2.a, then to VideoSizeMapper through m, then to
        // DefaultSizeSupplier's 0 by 0 size through p.
        final var reference = playerProvider.getReference().get();
        return W_2.MODULE$
                .a(reference)
                .m(new VideoSizeMapper(this))
                .p(new DefaultSizeSupplier());
    }

    @Override
    public ScaleConfig.ScaleType getScaleType() {
        return ScaleHelper.getScaleType(this);
    }

    @Override
    public void setScaleType(final ScaleConfig.ScaleType type) {
        scaleType = type;
    }

    @Override
    public boolean superTouch(final MotionEvent event) {
        // Gives TouchHelper the base onTouchEvent; calling onTouchEvent here would lead back to
        // TouchHelper.onTouch, because it is overridden below.
        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The base onMeasure is not called, so MeasureHelper must store a size through
        // setMeasured; Android throws IllegalStateException when onMeasure stores none.
        MeasureHelper.onMeasure(this, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return TouchHelper.onTouch(this, event);
    }

    @Override
    public void setMeasured(final int width, final int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    public void resetScale() {
        ScaleHelper.resetScale(this);
    }

    @Override
    public boolean handleGesture(final MotionEvent event) {
        return TouchHelper.handleGesture(this, event);
    }

    private final class DefaultSizeSupplier extends AbstractFunction0<D0_2<Object, Object>> implements Serializable {
        @Override
        public D0_2<Object, Object> apply() {
            return new A0_2(0, 0);
        }
    }
}

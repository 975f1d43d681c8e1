/*
 * Singleton helpers for the thumbnail seek bar. bindSeekBar puts a SeekController onto the
 * player's progress SeekBar. fitViewToAspect sizes a thumbnail view from the real display size.
 * measureElapsed times a block and sends start and end lines to a logger function.
 */
package jp.co.ixnerex.toaster.video.widget;

import S3.b0_2;

import W3.x0_2;

import X3.P0_2;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import cast.MainLooperHelper;
import cast.TypeCast;

public final class ViewUtils {
    public static ViewUtils MODULE$;
    static {
        new ViewUtils();
    }

    private ViewUtils() {
        MODULE$ = this;
    }

    private Point getRealScreenSize(Activity activity) {
        Point size = new Point();
        // getRealSize reports the full display size, without subtracting areas such as system
        // bars.
        activity.getWindowManager()
                .getDefaultDisplay()
                .getRealSize(size);
        return size;
    }

    public void bindSeekBar(ControlBarView bar) {
        // The result is discarded, but the call still casts the context to VideoSourceHolder, so a
        // context of any other type throws ClassCastException here, before any binding.
        ThumbnailLoadState.MODULE$.fetchUri(bar.getViewHost().context);
        PlayerBridge holder = PlayerBridgeFactory.MODULE$.createBridge(bar.getViewHost().controller);

        // mProgress is cast to SeekBar, and the listener is bound only when SeekEnabledPredicate
        // answers false and PlayerReadyPredicate answers true.
        TypeCast.MODULE$.wrap(holder.mProgress().get())
                .as(i4.e_2.MODULE$.r(SeekBar.class), MainLooperHelper.MODULE$.get())
                .filterNot(new SeekEnabledPredicate(holder))
                .filter(new PlayerReadyPredicate(holder))
                .foreach(new SeekListenerBinder(bar, holder));
    }

    public void fitViewToAspect(View target, double aspectRatio) {
        ViewGroup.LayoutParams params = target.getLayoutParams();

        // Views with an explicit positive width and height keep their size. Dimensions of 0,
        // MATCH_PARENT (-1) or WRAP_CONTENT (-2) are computed here.
        if (params.width > 0 && params.height > 0) {
            return;
        }

        // The view's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) target.getContext();
        Point size = getRealScreenSize(activity);

        double sqrt2 = 0.141421356;
        // Both bounds come from the two real display dimensions through h4.J_2.MODULE$, scaled by
        // the constant named sqrt2. The width pairs diagonal with minSide times aspectRatio, and
        // the height pairs diagonal divided by aspectRatio with minSide.
        double diagonal = h4.J_2.MODULE$.d(size.x, size.y) * sqrt2;
        double minSide  = h4.J_2.MODULE$.f(size.x, size.y) * sqrt2;

        params.width  = (int) h4.J_2.MODULE$.e(diagonal, minSide * aspectRatio);
        params.height = (int) h4.J_2.MODULE$.e(diagonal / aspectRatio, minSide);

        // setLayoutParams is needed so the view requests a new layout with the changed width and
        // height.
        target.setLayoutParams(params);
    }

    /**
     * The logger gets a start line before block runs and an end line with the elapsed seconds
     * afterwards, on both normal return and exception; its own return value is ignored.
     */
    public <A, B> A measureElapsed(
            S3.C_2<String, B> logger,
            String label,
            scala.Function0<A> block) {

        logger.apply_2(new P0_2().p3(label).p3(" start-->>").toString());
        // Elapsed time is taken in wall-clock milliseconds and divided by 1000.0, so 1234 ms
        // becomes 1.234 before %.3f formatting.
        long startTime = System.currentTimeMillis();

        double elapsed;
        A result;
        try {
            result = block.apply();
        } catch (Throwable ex) {
            elapsed = (System.currentTimeMillis() - startTime) / 1000.0;
            logger.apply_2(
                    new P0_2().p3(label)
                            .p3(new x0_2(
                                            b0_2.MODULE$.w(" <<--end: elapsed=%.3f")
                                    )
                                            .format(b0_2.MODULE$.d(
                                                    new Object[]{scala.runtime.BoxesRunTime.boxToDouble(elapsed)})))
                            .toString()
            );
            // The original exception is rethrown after its end line is logged, so callers such as
            // getCachedFrame still see the failure.
            throw ex;
        }

        elapsed = (System.currentTimeMillis() - startTime) / 1000.0;
        logger.apply_2(
                new P0_2()
                        .p3(label)
                        .p3(new x0_2(
                                        b0_2.MODULE$.w(" <<--end: elapsed=%.3f")
                                )
                                        .format(
                                                b0_2.MODULE$.d(
                                                        new Object[] {
                                                                scala.runtime.BoxesRunTime.boxToDouble(elapsed)})
                                        ))
                        .toString()
        );

        return result;
    }
}

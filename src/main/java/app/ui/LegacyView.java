/*
 * A view that draws nothing and measures itself at its suggested minimum width and height, limited
 * by the constraints its parent passes in.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

@Deprecated
public class LegacyView extends View {
    public LegacyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Examples with a desired size of 100: EXACTLY 200 gives 200, AT_MOST 80 gives 80, and
     * UNSPECIFIED gives 100.
     */
    private static int measureDimension(int desiredSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //该值已由父级view的约束控制了
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // 不超过父级view给出的尺寸
            result = Math.min(desiredSize, specSize);
        } else {
            // 未指定尺寸时，使用传入的默认尺寸
            result = desiredSize;
        }
        return result;
    }

    /**
     * 已弃用，不绘制任何内容
     *
     * @param canvas 用于绘制的画布
     */
    @Deprecated
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
    }

    /**
     * 测量尺寸
     * MeasureSpec通常由其父 View 的尺寸和对子 View 的布局参数综合确定
     *
     * @param widthMeasureSpec  封装了parent对宽的限制，参考{@link MeasureSpec }
     * @param heightMeasureSpec 封装了parent对高的限制，参考{@link MeasureSpec }
     */
    @Deprecated
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The suggested minimum is the larger of the view's minimum size and its background's
        // intrinsic size.
        int width = measureDimension(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = measureDimension(getSuggestedMinimumHeight(), heightMeasureSpec);

        // onMeasure must call setMeasuredDimension, or the framework throws IllegalStateException.
        setMeasuredDimension(width, height);
    }
}

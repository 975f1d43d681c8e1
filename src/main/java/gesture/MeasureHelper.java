package gesture;

import android.view.View;

import S3.D0_2;

/**
 * Sizes a GestureView to its picture by the view's scale type.
 */
public final class MeasureHelper {
    private MeasureHelper() {
    }

    /** Called from the view's constructor; nothing is kept. */
    public static void init(GestureView view) {
    }

    public static void onMeasure(GestureView view, int widthMeasureSpec, int heightMeasureSpec) {
        D0_2<Object, Object> size = view.getImageSize();
        int videoWidth = ((Number) size.c()).intValue();
        int videoHeight = ((Number) size.e()).intValue();
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            switch (view.getScaleType()) {
                case FIT:
                    // the side that would overflow gives way
                    if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    } else {
                        width = height * videoWidth / videoHeight;
                    }
                    break;
                case FILL:
                    // the side that would fall short grows
                    if (videoWidth * height > width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else {
                        height = width * videoHeight / videoWidth;
                    }
                    break;
                default:
                    break;
            }
        }
        view.setMeasured(width, height);
    }
}

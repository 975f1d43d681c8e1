package android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The media controller of the full-screen player on API 28 and later: the platform controller,
 * whose members the player's bridges reach by name.
 */
public class MediaFakeController extends MediaController {
    public MediaFakeController(Context context) {
        super(context);
    }

    public MediaFakeController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaFakeController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}

/*
 * Predicate that checks a MediaController against the app's full screen support, read from the
 * application context that VideoWidgetHelper returns. For example, with support on, a
 * HappyController or FakeController gives false and a plain DebouncedMediaController gives true;
 * with support off the results flip.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.MediaController;

import java.io.Serializable;

public final class ControllerTypeMatcher extends j4.j_2 implements Serializable {

    private final VideoSourceHolder host;

    public ControllerTypeMatcher(VideoSourceHolder host) {
        this.host = host;
    }

    @Override
    public final Object apply_2(Object o) {
        return scala.runtime.BoxesRunTime.boxToBoolean(matchesHappyType((MediaController) o));
    }

    // true when the controller's kind does not fit the current full screen support
    public final boolean matchesHappyType(MediaController controller) {
        return ControllerInitializer.MODULE$.hasFullScreenSupport(VideoWidgetHelper.getAppContext(this.host)) != HappyMasterController.class.isInstance(controller);
    }
}

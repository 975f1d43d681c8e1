/*
 * Pause step that SwipePageSettingLifecycle.onPauseAll applies to a provider's SwipePageSetting;
 * it detaches the setting from preference changes and undoes ResumeAction's registration.
 */
package app.storage;

import java.io.Serializable;

public final class PauseAction extends j4.j_2 implements Serializable {
    @Override
    public final Object apply_2(Object obj) {
        perform((SwipePageSetting) obj);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void perform(SwipePageSetting swipePageSetting) {
        swipePageSetting.unregisterListener();
    }
}

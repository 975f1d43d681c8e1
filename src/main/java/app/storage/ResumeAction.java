/*
 * Resume step for SwipePageSettingLifecycle.onResumeAll: it registers the setting's preference
 * listener and then refreshes the pager from the stored value.
 */
package app.storage;

import java.io.Serializable;

public final class ResumeAction extends j4.j_2 implements Serializable {
    @Override
    public final Object apply_2(Object obj) {
        perform((SwipePageSetting) obj);
        return scala.runtime.BoxedUnit.UNIT;
    }

    public final void perform(SwipePageSetting swipePageSetting) {
        swipePageSetting.registerListener();
        // Refreshing picks up any change made while the listener was unregistered, which the
        // listener alone would miss.
        swipePageSetting.refresh();
    }
}

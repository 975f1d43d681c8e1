/*
 * Static helpers for swipe-enabled fragments. showFragment calls the fragment's onShow and then
 * resumes its swipe setting, while hideFragment calls onHide and then pauses it, both through
 * SwipePageSettingLifecycle; init does nothing.
 */
package app.storage;

public abstract class SwipeFragmentHelper {
    public static void init(SwipePageSetting.SwipeFragment swipeFragment) {
    }

    public static void showFragment(SwipePageSetting.SwipeFragment swipeFragment) {
        swipeFragment.onShow();
        SwipePageSetting.SwipePageSettingLifecycle.MODULE$.onResumeAll(swipeFragment);
    }

    public static void hideFragment(SwipePageSetting.SwipeFragment swipeFragment) {
        swipeFragment.onHide();
        SwipePageSetting.SwipePageSettingLifecycle.MODULE$.onPauseAll(swipeFragment);
    }
}

/*
 * Static helpers for swipe-enabled activities. On pause or resume, each one first runs the
 * activity's own superclass step through the long-named accessor that SwipeActivity declares, then
 * pauses or resumes the activity's swipe setting through SwipePageSettingLifecycle; init does
 * nothing.
 */
package app.storage;

public abstract class ActivityMixinHelper {
    public static void init(SwipePageSetting.SwipeActivity swipeActivity) {
    }

    public static void onActivityPause(SwipePageSetting.SwipeActivity swipeActivity) {
        swipeActivity.jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onPause();
        SwipePageSetting.SwipePageSettingLifecycle.MODULE$.onPauseAll(swipeActivity);
    }

    public static void onActivityResume(SwipePageSetting.SwipeActivity swipeActivity) {
        swipeActivity.jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onResume();
        SwipePageSetting.SwipePageSettingLifecycle.MODULE$.onResumeAll(swipeActivity);
    }
}

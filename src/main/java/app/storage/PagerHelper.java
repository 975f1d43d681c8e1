package app.storage;

import scala.Option;

public abstract class PagerHelper {
    public static void init(SwipePageSetting.SwipePageSettingProvider swipePageSettingProvider) {
    }

    /**
     * Builds a new SwipePageSetting from the provider's pager through SwipePageSettingFactory.
     */
    public static Option toSettings(SwipePageSetting.SwipePageSettingProvider swipePageSettingProvider) {
        return swipePageSettingProvider.getSwipelessViewPager().map(SwipePageSettingFactory.MODULE$);
    }
}

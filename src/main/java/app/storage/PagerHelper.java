/*
 * Builds a SwipePageSetting for a provider by passing its getSwipelessViewPager result through
 * V_2.of and mapping it with the SwipePageSettingFactory singleton; init does nothing.
 */
package app.storage;

import S3.V_2;

public abstract class PagerHelper {
    public static void init(SwipePageSetting.SwipePageSettingProvider swipePageSettingProvider) {
    }

    public static V_2 toSettings(SwipePageSetting.SwipePageSettingProvider swipePageSettingProvider) {
        return V_2.of(swipePageSettingProvider.getSwipelessViewPager()).r(SwipePageSettingFactory.MODULE$);
    }
}

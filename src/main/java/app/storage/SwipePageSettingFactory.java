/*
 * Singleton that builds a new SwipePageSetting for each SwipelessViewPager; PagerHelper maps a
 * provider's pager through MODULE$. The static initializer runs the private constructor, which
 * stores the instance in MODULE$ and then passes it to S3.t_2.a.
 */
package app.storage;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

public final class SwipePageSettingFactory implements S3.C_2<SwipelessViewPager, SwipePageSetting> {
    public static SwipePageSettingFactory MODULE$ = null;

    @Override
    public void apply$mcVI$sp(int i) {
        S3.t_2.u(this, i);
    }

    @Override
    public SwipePageSetting apply_2(SwipelessViewPager swipelessViewPager) {
        // Every call creates a fresh setting, and its constructor immediately applies the stored
        // preference to the pager.
        return new SwipePageSetting(swipelessViewPager);
    }

    @Override
    public String toString() {
        return S3.t_2.B(this);
    }

    static {
        new SwipePageSettingFactory();
    }

    private SwipePageSettingFactory() {
        MODULE$ = this;
        S3.t_2.a(this);
    }
}

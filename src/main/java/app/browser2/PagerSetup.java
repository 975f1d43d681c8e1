/*
 * Wires the pager found inside a given root View to the PortalScreen held by this function.
 * apply_2 delegates to setup, which finds the ViewPager and PagerTabStrip by id, gives the pager a
 * page-change listener and the screen adapter's entry store as its PagerAdapter, then styles the
 * tab strip and registers an observer on that store. PagerFieldSetter reads the screen back
 * through getScreen to install a touch listener.
 */
package app.browser2;

import app.webpages.PagerHost;

import cast.MainLooperHelper;
import cast.TypeCast;

import j4.j_2;
import scala.runtime.BoxedUnit;

import res.color;
import res.id;
import res.StringRes;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import android.view.View;

import java.io.Serializable;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

/**
 * Mapping function for setting up pager callbacks.
 */
public final class PagerSetup
  extends j_2<View,Object>
  implements Serializable {
  private final PortalScreen screen;

  /**
   * Creates a function for setting up pager controls.
   */
  public PagerSetup(PortalScreen screen) {
    this.screen = screen;
  }

  @Override
  public Object apply_2(View value) {
    setup(value);
    // The function type needs an Object result, so the Unit value stands in for no result.
    return BoxedUnit.UNIT;
  }

  public void setup(View value) {
    ViewPager pager = (ViewPager) value.findViewById(id.pager);
    // The ViewPager keeps up to ten pages on each side of the current one rather than destroying
    // them.
    pager.setOffscreenPageLimit(10);
    PagerHost.PageChangeListener listener = new PagerHost.PageChangeListener(screen);
    pager.setOnPageChangeListener(listener);
    pager.setAdapter((PagerAdapter) screen.getAdapter().getEntryStore());
    final PagerSetup setup = this;
    TypeCast
      .INSTANCE
      .of(pager)
      .bind(i4.e_2.MODULE$.r(SwipelessViewPager.class),
            MainLooperHelper.INSTANCE.mainScheduler())
      .foreach(new PagerFieldSetter(setup));
    PagerTabStrip tabStrip = (PagerTabStrip) value.findViewById(id.pager_tab_strip);
    tabStrip.setDrawFullUnderline(false);
    tabStrip.setTabIndicatorColorResource(color.tab_indicator);
    PagerHost.PagerObserver observer =
      new PagerHost.PagerObserver(screen, id.pager_tab_strip, StringRes.pager_tab_title);
    PagerAdapter stateAdapter = (PagerAdapter) screen.getAdapter().getEntryStore();
    // The observer is registered on the same entry store that backs the pager, so it hears the
    // same data changes the pager does.
    stateAdapter.registerDataSetObserver(observer);
  }

  public PortalScreen getScreen() {
    return screen;
  }
}

package app.browser2;

import j4.j_2;
import scala.runtime.BoxedUnit;

import touch.TouchListenerFactory;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

/**
 * Mapping function to set pager field.
 */
public final class PagerFieldSetter
  extends j_2<SwipelessViewPager,Object>
  implements Serializable {
  private final PagerSetup owner;

  /**
   * Creates a function for pagers to use.
   * @param owner owner of this function
   */
  public PagerFieldSetter(final PagerSetup owner) {
    this.owner = owner;
  }

  @Override
  public Object apply_2(SwipelessViewPager pager) {
    setPager(pager);
    return BoxedUnit.UNIT;
  }

  public void setPager(SwipelessViewPager pager) {
    // The screen must be a Fragment, or this cast throws.
    Fragment fragment = (Fragment) owner.getScreen();
    TouchListenerFactory factory = TouchListenerFactory.INSTANCE;
    // getActivity returns null while the fragment is detached; the factory receives whatever it
    // returns.
    pager.touchListener = factory.create(fragment.getActivity());
  }
}

/*
 * The third link: given the WebMaster, it asks findOperator for the operator at the captured
 * index. It exposes the index and the earlier link so the final receiver can read both index and
 * title.
 */
package app.webpages;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class TitleDispatchIndexAction extends j_2 implements Serializable {
  private final TitleDispatchAction TitleDispatchAction;
  public final int index;

  public TitleDispatchIndexAction(TitleDispatchAction titleDispatchAction, int index) {
    if (titleDispatchAction == null) {
      throw new NullPointerException();
    }
    super();this.TitleDispatchAction = titleDispatchAction;
    this.index = index;
  }

  public final void dispatchWebMaster(WebMaster m) {
    // TitleDispatchOperatorAction is given this object, which keeps the chain back to the title
    // reachable.
    m.findOperator(index).foreach(new TitleDispatchOperatorAction(this));
  }

  @Override
  public final Object apply_2(Object v1) {
    dispatchWebMaster((WebMaster)v1);
    return BoxedUnit.UNIT;
  }

  public TitleDispatchAction getTitleDispatchAction() {
    return TitleDispatchAction;
  }
}

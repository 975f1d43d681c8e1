/*
 * The fourth link: it runs the operator's entry store through the TypeCast chain with
 * TitleReceiver's class and applies TitleDispatchReceiverAction to the result.
 */
package app.webpages;

import i4.e_2;
import j4.j_2;
import scala.runtime.BoxedUnit;
import cast.MainLooperHelper;
import cast.TypeCast;

import java.io.Serializable;

public final class TitleDispatchOperatorAction extends j_2 implements Serializable {
  private final TitleDispatchIndexAction TitleDispatchIndexAction;

  public TitleDispatchOperatorAction(TitleDispatchIndexAction titleDispatchIndexAction) {
    if (titleDispatchIndexAction == null) {
      throw new NullPointerException();
    }
    super();
    this.TitleDispatchIndexAction = titleDispatchIndexAction;
  }

  public final void dispatchOperator(PageOperator o) {
    // TitleDispatchReceiverAction casts what it receives to TitleReceiver, so only TitleReceiver
    // objects may come out of this chain.
    TypeCast.MODULE$
      .a(o.getEntryStore())
      .a(e_2.MODULE$.r(TitleReceiver.class), MainLooperHelper.MODULE$.a())
      .foreach(new TitleDispatchReceiverAction(this));
  }

  @Override
  public final Object apply_2(Object v1) {
    dispatchOperator((PageOperator)v1);
    return BoxedUnit.UNIT;
  }

  /**
   * Lets TitleDispatchReceiverAction reach the index and, one step further back, the title.
   */
  public TitleDispatchIndexAction getTitleDispatchIndexAction() {
    return TitleDispatchIndexAction;
  }
}

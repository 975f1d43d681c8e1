/*
 * The last link of title dispatch: it calls onReceivedTitle on the receiver with the index from
 * TitleDispatchIndexAction and the title from TitleDispatchAction.
 */
package app.webpages;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class TitleDispatchReceiverAction extends j_2 implements Serializable {
  private final TitleDispatchOperatorAction TitleDispatchOperatorAction;

  public TitleDispatchReceiverAction(TitleDispatchOperatorAction titleDispatchOperatorAction) {
    if (titleDispatchOperatorAction == null) {
      throw new NullPointerException();
    }
    super();
    this.TitleDispatchOperatorAction = titleDispatchOperatorAction;
  }

  public final void dispatchToReceiver(TitleReceiver t) {
    // Both values were captured when dispatch began, so the receiver gets the same index that
    // findOperator was asked for, not one computed here.
    t.onReceivedTitle(TitleDispatchOperatorAction.getTitleDispatchIndexAction().index, TitleDispatchOperatorAction.getTitleDispatchIndexAction().getTitleDispatchAction().title);
  }

  @Override
  public final Object apply_2(Object v1) {
    dispatchToReceiver((TitleReceiver)v1);
    return BoxedUnit.UNIT;
  }
}

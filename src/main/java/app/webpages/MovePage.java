/*
 * A function object that, when applied, removes the WebView at one fixed position from the
 * operator's page-view list. findPage pairs it with the view it found at that position.
 */
package app.webpages;

import S3.u0_2;
import T3.Q_2;
import T3.g1_2;
import T3.h2_2;
import T3.i1_2;
import android.webkit.WebView;
import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

/*
 * 指定位置のWebViewをページビューの一覧から取り除く
 *
 */
public final class MovePage extends j_2 implements Serializable {
  private final PageOperator operator;
  /**
   * Fixed when findPage builds this object, so it refers to the page-view list as it was at that
   * moment.
   */
  private final int index;

  public MovePage(PageOperator $outer, int index) {
    super();
    if ($outer == null) {
      throw new NullPointerException();
    }
    this.operator = $outer;
    this.index = index;
  }

  public final void dropPage(u0_2<WebView> holder) {
    // Rebuilds the list from take(index) joined to drop_2(index + 1), so only the view at index is
    // left out; e.g. index 1 of [a, b, c] gives [a, c].
    operator.setPageViews((i1_2) ((h2_2)operator.getPageViews().take(index)).$plus$plus((Q_2)operator
      .getPageViews()
      .drop_2(index + 1), g1_2.MODULE$.g()));
  }

  @Override
  public final Object apply_2(Object v1) {
    dropPage((u0_2<WebView>)v1);
    return BoxedUnit.UNIT;
  }
}

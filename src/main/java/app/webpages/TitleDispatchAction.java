/*
 * The second link of title dispatch: it holds the window and title. For the int it is applied to,
 * it finds the WebMaster from the window's Context and continues with TitleDispatchIndexAction.
 */
package app.webpages;

import android.webkit.WebView;
import j4.h_2;
import scala.runtime.BoxedUnit;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class TitleDispatchAction extends h_2 implements Serializable {
  public final String title;
  private final WebView window;

  public TitleDispatchAction(WebView window, String title) {
    this.window = window;this.title = title;
     super();}

  @Override
  public void apply$mcVI$sp(int index) {
    // The int comes from SectionLookup.findSection in TitleDispatcher, and the next link uses it
    // to pick the operator.
    WebMaster2.MODULE$.findWebMaster(window.getContext()).foreach(new TitleDispatchIndexAction(this, index));
  }

  public final void dispatchIndex(int index) {
    apply$mcVI$sp(index);
  }

  @Override
  public final Object apply_2(Object v1) {
    dispatchIndex(BoxesRunTime.unboxToInt(v1));
    return BoxedUnit.UNIT;
  }
}

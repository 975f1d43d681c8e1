/*
 * Function for createWindowImpl that leaves the found section unused and asks the operator to
 * build a WebView for a new creator from master.newCreator(), so each call also creates a new
 * creator through the master.
 */
package app.webpages;

import android.content.Context;
import android.webkit.WebView;

import app.pager.Section;

import java.io.Serializable;

public final class WebViewCreator extends scala.runtime.AbstractFunction2<PageOperator, Section, WebView> implements Serializable {
  private final WebMaster master;
  private final Context context;

  public WebViewCreator(final WebMaster master, final Context context) {
    this.master = master;
    this.context = context;
  }

  @Override
  public final WebView apply(final PageOperator operator, final Section section) {
    return operator.createViewFor(this.master.newCreator(), this.context);
  }
}

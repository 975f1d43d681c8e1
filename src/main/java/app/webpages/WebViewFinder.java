package app.webpages;

import S3.V_2;

import android.webkit.WebView;

import app.pager.Section;

import java.io.Serializable;

/**
 * Fetches the existing view for a section from its operator. Used by popWebViewImpl.
 */
public final class WebViewFinder extends scala.runtime.AbstractFunction2<PageOperator, Section, V_2<WebView>> implements Serializable {
  public WebViewFinder(final WebMaster master) {

  }

  @Override
  public final V_2<WebView> apply(final PageOperator operator, final Section section) {
    return operator.findPageView(section);
  }
}

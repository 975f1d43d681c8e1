/*
 * A singleton entry point for title dispatch: it finds the window's section through SectionLookup
 * and applies TitleDispatchAction, starting the chain that ends in onReceivedTitle.
 */
package app.webpages;

import android.webkit.WebView;

import app.pager.SectionLookup;

/*
 * タイトルの配信を行う
 *
 */
public final class TitleDispatcher {
  public static TitleDispatcher MODULE$;

  static {
    new TitleDispatcher();
  }

  private TitleDispatcher() {
    MODULE$ = this;
  }

  public void dispatchTitle(WebView window, String title) {
    SectionLookup.MODULE$.findSection(window).foreach(new TitleDispatchAction(window, title));
  }
}

/*
 * Owns the current optional WebView plus a queue of retired WebViews awaiting destruction.
 * Replacing the views destroys what was queued earlier and then queues the outgoing view, so a
 * replaced WebView lives until the next replacement or clear. clearViews destroys both at once.
 */
package webview;

import scala.None$;
import scala.Option;

import collection.EmptyList;
import collection.PersistentList;

import android.view.View;
import android.webkit.WebView;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public class WebViewHolder {

  private Option<WebView> views = (Option<WebView>) (Option) None$.MODULE$;
  /**
   * Retired views, newest at the head; destroyViews drains the whole list.
   */
  private PersistentList<WebView> viewList = (PersistentList<WebView>) (PersistentList) EmptyList.MODULE$;

  public WebViewHolder() {
  }

  // Hides and destroys every WebView queued for disposal
  private void destroyViews() {
      while (getViewList().nonEmpty()) {
          WebView head = (WebView) getViewList().head();
          // The head is removed before it is destroyed, so the loop always advances.
          setViewList((PersistentList) getViewList().tail());
          WebView view = head;
          view.setVisibility(View.GONE);
          view.destroy();
      }
  }

  private Option<WebView> currentViews() {
      return views;
  }

  private void setCurrentViews(Option<WebView> newViews) {
      this.views = newViews;
  }

  public Option<WebView> getViews() {
      return currentViews();
  }

  public void clearViews() {
      // Queues the current view and then destroys the whole queue, so nothing held survives; a
      // second call finds both empty and does nothing.
      replaceViews((Option) None$.MODULE$);
      destroyViews();
  }

  public PersistentList<WebView> getViewList() {
      return viewList;
  }

  public void setViewList(PersistentList<WebView> viewList) {
      this.viewList = viewList;
  }

  // Destroys previously queued views, queues the current ones and installs the new ones
  public void replaceViews(Option<WebView> newViews) {
      // For example, replacing with A, then B, then C queues A on the second call and destroys it
      // on the third, while B stays queued.
      destroyViews();

      final class RemoveViewAction extends AbstractFunction1 implements Serializable {
          @Override
          public final Object apply(Object webView) {
              save((WebView) webView);
              return BoxedUnit.UNIT;
          }

          public final void save(WebView webView) {
              setViewList(getViewList().prepend(webView));
          }
      }

      Option<WebView> current = currentViews();
      current.foreach(new RemoveViewAction());

      setCurrentViews(newViews);
  }
}

package webview;

import scala.Option;
import functional.OptionUtils;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

/**
 * Represents a key for saving WebView state in a Bundle.
 */
public class StateKey {
  /**
   * Names the bundle entry that holds one WebView's saved state.
   */
  private final String key;

  public StateKey(String key) {
      this.key = key;
  }

  public String getKey() {
      return key;
  }

  /**
   * Restores the WebView state from the saved instance state bundle.
   *
   * @param views  option containing WebView to restore state into
   * @param states saved instance state containing web view state
   */
  public void restoreState(Option<WebView> views, Bundle states) {
      OptionUtils utils = OptionUtils.MODULE$;
      // A null bundle gives an empty option, so nothing is restored.
      Option<Bundle> option = utils.fromNullable(states);
      AbstractFunction1 map = new RestoreBundleAction(this, views);
      option.foreach(map);
  }

  /**
   * Saves the WebView state to the provided bundle.
   *
   * @param views option containing WebView to save state from
   * @param state bundle to save WebView state into
   */
  public void saveState(Option<WebView> views, Bundle state) {
      final class SaveViewState extends AbstractFunction1 implements Serializable {

          private final Bundle outState;

          public SaveViewState(Bundle state) {
              outState = state;
          }

          @Override
          public final Object apply(Object wv) {
              save((WebView) wv);
              return BoxedUnit.UNIT;
          }

          public final void save(WebView view) {
              // Each save uses a fresh bundle, stored under this key.
              Bundle bundleState = new Bundle();
              WebBackForwardList backForwardList = view.saveState(bundleState);
              // Stores the entry only when saveState returns a list. A null result leaves any
              // earlier value under the key unchanged.
              if (backForwardList != null) {
                  outState.putBundle(StateKey.this.getKey(), bundleState);
              }
          }
      }

      AbstractFunction1 map = new SaveViewState(state);
      // An empty option writes nothing to the bundle.
      views.foreach(map);
  }
}

/*
 * Shows a web view's full-screen custom view for the FragmentActivity that onShowCustomView found.
 * It records a new session on the host and sets up a full-screen fragment for the view. A null
 * host throws at construction.
 */
package app.webview;

import S3.u0_2;

import android.view.View;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

public final class ShowCustomViewFunction extends j4.j_2 implements Serializable {
   private final VideoChromeHost host;
   private final View view;
   private final WebChromeClient.CustomViewCallback callback;

   public ShowCustomViewFunction(VideoChromeHost host, View view, WebChromeClient.CustomViewCallback callback) {
      if (host == null) {
         throw null;
      } else {
         this.host = host;
         this.view = view;
         this.callback = callback;
      }
   }

   public final void showCustomView(FragmentActivity activity) {
      CustomViewSession session = CustomViewSessionFactory.MODULE$.createSession(activity, this.callback);
      this.host.setSessions(new u0_2<>(session));
      FullScreenFactory factory = FullScreenFactory.INSTANCE;
      View customView = this.view;
      // The fragment receives the session's closer. When run, the closer drops the activity
      // reference and then runs the one-shot hide action.
      factory.getController().setupFragment(factory.createFragment(customView, session.getCloser()), activity);
   }

   @Override
   public final Object apply_2(Object value) {
      this.showCustomView((FragmentActivity)value);
      return scala.runtime.BoxedUnit.UNIT;
   }
}

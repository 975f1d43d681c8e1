/*
 * Singleton that builds a CustomViewSession for an activity and a WebChromeClient callback. It
 * wraps the callback's hide call in a OneShotAction and holds the activity only through a
 * WeakReference.
 */
package app.webview;

import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class CustomViewSessionFactory {
   public static CustomViewSessionFactory MODULE$;

   static {
      new CustomViewSessionFactory();
   }

   public CustomViewSessionFactory() {
      MODULE$ = this;
   }

   public CustomViewSession createSession(FragmentActivity activity, WebChromeClient.CustomViewCallback callback) {
      OneShotAction action = new OneShotAction(
         new CustomViewHideAction(callback)
      );
      return new CustomViewSession(action, new WeakReference<>(activity));
   }
}

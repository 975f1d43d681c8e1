/*
 * Static helpers for a web chrome client that shows HTML5 video full screen for a VideoChromeHost.
 * onShowCustomView gives the view to the host. It then opens a full-screen fragment through
 * ShowCustomViewFunction, or calls onCustomViewHidden at once when there is no FragmentActivity or
 * a session still holds one. onHideCustomView releases the host's sessions and hands each
 * session's activity to the full-screen controller.
 */
package app.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;

import androidx.fragment.app.FragmentActivity;

import logging.NotificationBus;
import cast.MainLooperHelper;
import cast.TypeCast;

public abstract class VideoChromeClientHelper {
   public static void clearCustomViews(VideoChromeHost host) {
      host.setSessions((S3.V_2) S3.T_2.MODULE$);
   }

   public static Bitmap createPlaceholderBitmap(VideoChromeHost videoChromeHost) {
      return (Bitmap) S3.W_2.MODULE$
         .a(videoChromeHost.fragment().getActivity())
         .r(new PlaceholderBitmapFunction(videoChromeHost))
         .t(S3.b0_2.MODULE$.k());
   }

   public static View createLoadingView(VideoChromeHost videoChromeHost) {
      return (View) S3.W_2.MODULE$
         .a(videoChromeHost.fragment().getActivity())
         .r(new InflateLayoutFunction(videoChromeHost))
         .t(S3.b0_2.MODULE$.k());
   }

   private static NotificationBus logger(VideoChromeHost videoChromeHost) {
      return NotificationBus.of("VideoChromeClient", videoChromeHost);
   }

   public static void onHideCustomView(VideoChromeHost host) {
      logger(host).getClass();
      host.releaseSessions();
      host.getSessions().foreach(new ReleaseFragmentsFunction(host));
   }

   public static void onShowCustomView(VideoChromeHost host, View view, WebChromeClient.CustomViewCallback callback) {
      logger(host).getClass();
      NotificationBus log = logger(host);
      // The debug message is built but not written anywhere.
      new X3.P0_2().p3("view.getContext=").p3(view.getContext()).toString();
      log.getClass();
      host.attachCustomView(view, callback);
      S3.V_2 option = TypeCast.MODULE$
         .from(host.fragment().getActivity())
         .as(i4.e_2.MODULE$.r(FragmentActivity.class), MainLooperHelper.MODULE$.get());
      // For example, a second show while the first session still holds its activity takes the else
      // branch, and the new callback is answered at once with onCustomViewHidden.
      if (!option.isEmpty() && !host.getSessions().exists(new IsAttachedPredicate(host))) {
         option.foreach(new ShowCustomViewFunction(host, view, callback));
      } else {
         callback.onCustomViewHidden();
      }
   }
}

/*
 * Last step of opening a window. It receives the WebView created for the new window and marks it
 * as transported when it resolves as a WindowTransportable. It then puts the WebView into the
 * WebViewTransport and sends the original message to its target. It reaches both objects back
 * through WindowCreationStep, TransportHandler and WindowCreator.
 */
package app.webpages;

import X3.P0_2;
import android.webkit.WebView;
import logging.NotificationBus;
import cast.MainLooperHelper;
import cast.TypeCast;

import java.io.Serializable;

public final class WebViewReadyHandler
extends j4.j_2
implements	Serializable
{
   @Override
   public final Object apply_2(final Object webView)
   {
      onWebViewReady((WebView) webView);
      return scala.runtime.BoxedUnit.UNIT;
   };
   public final void onWebViewReady(final WebView webView)
   {
       final NotificationBus logger =
       MultiWindowChromeClientKt.logger(
		   step.getTransportHandler().getWindowCreator().getHost()
	   );
       new P0_2().p3("onCreateWindow(): transporting ").p3(webView).toString();
       
       TypeCast.MODULE$
	   .of(webView)
       .resolve(i4.e_2.MODULE$.r(MultiWindowChromeClient.WindowTransportable.class), MainLooperHelper.MODULE$.mainLooper())
       .foreach(new TransportedMarker(this));
   
       // setWebView must come before sendToTarget, because the message's receiver reads the new
       // WebView out of the transport.
       step.getTransportHandler().transport.setWebView(webView);
       step.getTransportHandler().getWindowCreator().message.sendToTarget();
   
   }
   
   public WebViewReadyHandler(final WindowCreationStep step)
   {
      super();
      this.step = step;
   };
   private final WindowCreationStep step;
}

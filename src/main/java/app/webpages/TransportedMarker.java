/*
 * Marks a new WebView as transported. apply_2 casts its argument to WindowTransportable and calls
 * setWindowTransported. WebViewReadyHandler applies it after resolving the view's type.
 */
package app.webpages;

import java.io.Serializable;

public final class TransportedMarker
extends j4.j_2
implements	Serializable
{

   public TransportedMarker(final WebViewReadyHandler handler)
   {
   }

   public final void mark(final MultiWindowChromeClient.WindowTransportable transportable_)
   {
      transportable_.setWindowTransported();
   }
   
   @Override
   public final Object apply_2(final Object s)
   {
      mark((MultiWindowChromeClient.WindowTransportable) s);
      return scala.runtime.BoxedUnit.UNIT;
   };
   
}

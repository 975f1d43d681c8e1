/*
 * Second step of opening a window. Given the creator found for the opener view, it looks up the
 * WebMaster for the WindowCreator's context and continues with a WindowCreationStep that carries
 * this handler and the creator. transport is public so WebViewReadyHandler can put the new WebView
 * into it.
 */
package app.webpages;

import S3.V_2;
import android.webkit.WebView;
import app.pager.CreatorIdentified;

import java.io.Serializable;

public final class TransportHandler
extends j4.j_2
<CreatorIdentified, V_2<scala.runtime.BoxedUnit>>
implements	Serializable
{
	
   public WindowCreator getWindowCreator()
   {
       return this.windowCreator;
   };
   public TransportHandler(final WindowCreator windowCreator, final WebView.WebViewTransport transport)
   {
      super();
      this.windowCreator = windowCreator;
      this.transport = transport;
   };
   
   private final WindowCreator windowCreator;
   public final WebView.WebViewTransport transport;
   @Override
   public final V_2<scala.runtime.BoxedUnit> apply_2(final CreatorIdentified creator) {
       return WebMaster2.MODULE$
       .findWebMaster(windowCreator.context)
       .m(new WindowCreationStep(this, creator));
   };
   
}

/*
 * Third step of opening a window. It asks the WebMaster to create a window for the creator's ID in
 * the WindowCreator's context, then applies a WebViewReadyHandler to the result.
 * getTransportHandler lets that handler reach the transport and message.
 */
package app.webpages;

import S3.V_2;
import app.pager.CreatorIdentified;

import java.io.Serializable;

public final class WindowCreationStep
extends j4.j_2<WebMaster, V_2<scala.runtime.BoxedUnit>>
implements	Serializable
{
	
   @Override
   public final V_2<scala.runtime.BoxedUnit> apply_2(final WebMaster host)
   {
      return host.createWindow(
          creator.creatorId(), transportHandler.getWindowCreator().context)
      .r(new WebViewReadyHandler(this));
   };
   public TransportHandler getTransportHandler()
   {
      return this.transportHandler;
   };
   public WindowCreationStep(final TransportHandler transportHandler, final CreatorIdentified creator)
   {
      super();
      this.transportHandler = transportHandler;
      this.creator = creator;
   }
   private final TransportHandler transportHandler;
   private final CreatorIdentified creator;
}

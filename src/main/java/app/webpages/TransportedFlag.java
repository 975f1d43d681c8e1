/*
 * Static helpers that read, set and clear the transported flag of a WindowTransportable through
 * its getTransported and setTransported accessors.
 */
package app.webpages;

public abstract class TransportedFlag
{

   static public void clearTransported(final MultiWindowChromeClient.WindowTransportable t)
   {
      t.setTransported(false);
   };
   static public boolean isTransported(final MultiWindowChromeClient.WindowTransportable t)
   {
      return t.getTransported();
   };
   static public void markTransported(final MultiWindowChromeClient.WindowTransportable t)
   {
      t.setTransported(true);
   };
   
}

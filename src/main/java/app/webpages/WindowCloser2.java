/*
 * Closes the window that belongs to a creator. apply_2 casts its argument, looks up the WebMaster
 * for the stored WebView's context, and hands it a CloseWindowAction that calls closeWindow with
 * the creator's ID.
 */
package app.webpages;

import android.webkit.WebView;
import app.pager.CreatorIdentified;

import java.io.Serializable;

public final class WindowCloser2
extends j4.j_2
implements	Serializable
{
   public final void closeWindow(final CreatorIdentified creator_)
   {
       WebMaster2.MODULE$.findWebMaster(view.getContext())
       .foreach(new CloseWindowAction(this, creator_));
   
   }
   @Override
   public final Object apply_2(final Object creator_)
   {
      closeWindow((CreatorIdentified) creator_);
      return scala.runtime.BoxedUnit.UNIT;
   };
   public WindowCloser2(final MultiWindowChromeClient client, final WebView view_)
   {
      super();
      this.view = view_;
   }
   private final WebView view;
}

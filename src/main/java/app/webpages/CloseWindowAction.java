/*
 * Closes a window for a WebMaster. apply_2 casts its argument to WebMaster and passes the stored
 * creator's creatorId to closeWindow. WindowCloser2 builds one of these for each close request.
 */
package app.webpages;

import app.pager.CreatorIdentified;

import java.io.Serializable;

public final class CloseWindowAction
extends j4.j_2
implements	Serializable
{

   public final void closeWindowById(final WebMaster wins)
   {
       wins.closeWindow(creator.creatorId());
   }
   public CloseWindowAction(final WindowCloser2 closer, final CreatorIdentified creator)
   {
      super();
      this.creator = creator;
   }
   private final CreatorIdentified creator;
    @Override
    public final Object apply_2(final Object host)
    {
        closeWindowById((WebMaster) host);
        return scala.runtime.BoxedUnit.UNIT;
    }
}

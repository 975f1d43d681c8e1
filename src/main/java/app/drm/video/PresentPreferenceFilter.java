/*
 * Lets an entry through to the next preference filter only when it is non-null, returning the
 * answer as a boxed Boolean; PreferenceGroupFilter creates it.
 */
package app.drm.video;

import S3.D0_2;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class PresentPreferenceFilter extends j_2
    implements Serializable {

  boolean isPresent(D0_2 entry) {
      boolean present;
      if(entry != null) {
          present = true;
      } else {
          present = false;
      }
      return present;
	}

  @Override
  public final Object apply_2(Object value) {
      return BoxesRunTime.boxToBoolean(this.isPresent((D0_2)value));
    }

  public PresentPreferenceFilter(PreferenceGroupFilter outer) {
    super();
  }
}

/*
 * Selects the entries whose d() flag is false and returns the answer as a boxed Boolean;
 * PreferenceGroupFilter removes the preferences of the selected entries.
 */
package app.drm.video;

import S3.D0_2;
import scala.MatchError;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class VisiblePreferenceFilter extends j_2
    implements Serializable {

  private boolean isVisible(D0_2 entry) {
    // A null entry throws MatchError.
    if(entry != null) {
      boolean enabled = entry.d();
      return !enabled;
    } else
      throw new MatchError(entry);
  }

  @Override
  public final Object apply_2(Object value) {
    return BoxesRunTime.boxToBoolean(isVisible((D0_2)value));
	}

  public VisiblePreferenceFilter(PreferenceGroupFilter outer) {
    super();
  }
}

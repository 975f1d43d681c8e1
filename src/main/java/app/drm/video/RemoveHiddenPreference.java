/*
 * Removes the preference named by an entry's i() resource id from the captured group, resolving
 * the id through PreferenceScreenSetup with the outer filter's screen and context.
 */
package app.drm.video;

import S3.D0_2;
import scala.MatchError;

import android.preference.PreferenceGroup;

import j4.j_2;
import scala.runtime.BoxesRunTime;

import java.io.Serializable;

public final class RemoveHiddenPreference extends j_2
    implements Serializable {

	private final PreferenceGroup group;

  final boolean removeHiddenPreference(D0_2 entry) {
        if(entry != null) {
            int res = entry.i();

            // Returns the result of removePreference, which is false when the preference is not in
            // this group; a null entry throws MatchError instead.
            return group
              .removePreference(
                  PreferenceScreenSetup.MODULE$
                      .findPreferenceByResId(res, outer.screen, outer.context)
              );
        } else
            throw new MatchError(entry);
    }

  @Override
  public final Object apply_2(Object value) {
    return BoxesRunTime.boxToBoolean(removeHiddenPreference((D0_2)value));
	}

  public RemoveHiddenPreference(PreferenceGroupFilter outer, PreferenceGroup group) {
    super();
    this.outer = outer;
    this.group = group;
  }

  private final PreferenceGroupFilter outer;
}

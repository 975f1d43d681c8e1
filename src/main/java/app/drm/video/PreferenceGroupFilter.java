/*
 * Removes the preferences of disabled features from one preference group. apply_2 receives the
 * group found by PreferenceScreenSetup, and filterGroup keeps the entries that are non-null and
 * whose flag is off, passing each one to RemoveHiddenPreference.
 */
package app.drm.video;

import T3.i1_2;

import android.content.Context;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

public final class PreferenceGroupFilter extends j_2
    implements Serializable {

  private final i1_2 items;
  /**
   * RemoveHiddenPreference reads screen and context from here to resolve resource ids.
   */
  public final PreferenceScreen screen;
  public final Context context;

  @Override
  public final Object apply_2(Object group) {
      filterGroup((PreferenceGroup)group);
      return BoxedUnit.UNIT;
    }

  public PreferenceGroupFilter(PreferenceScreen screen, Context context, i1_2 items) {
    super();
    this.screen = screen;
    this.context = context;
    this.items = items;
  }

  final void filterGroup(PreferenceGroup group) {
      items.withFilter(
          new PresentPreferenceFilter(this)
      ).withFilter(
        new VisiblePreferenceFilter(this)
      ).foreach(new RemoveHiddenPreference(this, group));
  }
}

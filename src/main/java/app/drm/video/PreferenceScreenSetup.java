/*
 * Hides options for disabled features in the player's preference screen. populatePreferences
 * builds entries from a boxed enabled flag and a preference resource id, looks up the item under
 * other_preferences_key, and runs PreferenceGroupFilter on it when it is a PreferenceGroup. The
 * static block builds the single instance and publishes it in MODULE$.
 */
package app.drm.video;

import S3.D0_2;
import S3.b0_2;
import S3.f0_2;

import T3.g1_2;
import T3.i1_2;

import res.StringRes;
import app.resume.prefs.BgmSupport;
import app.resume.prefs.ResumeSupport;
import cast.MainLooperHelper;
import cast.TypeCast;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import i4.e_2;
import scala.runtime.BoxesRunTime;

public final class PreferenceScreenSetup {
  public static PreferenceScreenSetup MODULE$ = null;

  static {
    new PreferenceScreenSetup();
  }

  private PreferenceScreenSetup() {
    MODULE$ = this;
  }

  /**
   * Returns whatever findPreference gives for the resource's string, which is null when no
   * preference has that key.
   */
  public final Preference findPreferenceByResId(int resId, PreferenceScreen screen, Context context) {
    return screen.findPreference(context.getString(resId));
  }

  // Pairs each feature flag with the preference that is removed when the flag is off.
  public void populatePreferences(PreferenceScreen screen) {
    // Example: with resume support off and BGM support on, only the disable_player_resume entry
    // carries a false flag, so only that preference is removed from the group.
    final Context context = screen.getContext();
    i1_2 entries =
        (i1_2) g1_2.MODULE$.a(
        b0_2.MODULE$.j(new D0_2[] {
          f0_2.MODULE$.a(
              b0_2.MODULE$
                .n(BoxesRunTime.boxToBoolean(
                ResumeSupport.MODULE$.of(context).isEnabled()
            )),
              BoxesRunTime.boxToInteger(StringRes.disable_player_resume)
          ),
          f0_2.MODULE$.a(
              b0_2.MODULE$
                .n(BoxesRunTime.boxToBoolean(BgmSupport.MODULE$.isEnabled(context))),
              BoxesRunTime.boxToInteger(StringRes.disable_bgm))}));
    TypeCast.MODULE$
        .from(
          findPreferenceByResId(StringRes.other_preferences_key, screen, context)
        )
        .as(e_2.MODULE$.r(PreferenceGroup.class), MainLooperHelper.MODULE$.instance())
        .foreach(new PreferenceGroupFilter(screen, context, entries));
  }
}

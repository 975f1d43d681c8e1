/*
 * Reads three boolean player settings from the default shared preferences, each keyed by one
 * string resource and defaulting to another; SecureWindowPolicy combines them.
 */
package app.drm.video;

import S3.b0_2;

import W3.x0_2;

import android.content.Context;
import android.preference.PreferenceManager;

import res.StringRes;

public class PlayerPreferences {

  private final Context context;

  /**
   * The preferences are looked up on every call, so a changed setting is seen at once; a stored
   * value wins, and only when the key is absent does the default string, passed through toBoolean,
   * apply.
   */
  private boolean readBooleanPreference(int keyId, int defaultValueId) {

    return PreferenceManager
        .getDefaultSharedPreferences(context).getBoolean(
            context.getString(keyId),
            new x0_2(b0_2.MODULE$.w(context.getString(defaultValueId))).toBoolean()
        );
  }

  /**
   * Pairs title_00 with its default resource; the second and third accessors follow the same
   * pattern with 01 and 02.
   */
  public boolean isFirstOptionSet() {
    int keyResourceId = StringRes.player_preference_title_00;
    int defaultResourceId = StringRes.player_preference_secure_view_suppressed_00;

    return readBooleanPreference(keyResourceId, defaultResourceId);
  }

  public boolean isSecondOptionSet() {
    int keyResourceId = StringRes.player_preference_title_01;
    int defaultResourceId = StringRes.player_preference_secure_view_suppressed_01;

    return readBooleanPreference(keyResourceId, defaultResourceId);
  }

  public boolean isThirdOptionSet() {
    int keyResourceId = StringRes.player_preference_title_02;
    int defaultResourceId = StringRes.player_preference_secure_view_suppressed_02;

    return readBooleanPreference(keyResourceId, defaultResourceId);
  }

  public PlayerPreferences(Context context) {
    this.context = context;
  }
}

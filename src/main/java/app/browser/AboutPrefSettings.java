/*
 * Singleton that adds the about preferences to a preference activity and binds the preference
 * keyed by R.string.pref_key_about to an Intent for AboutPrefActivity. The static initializer
 * builds the only instance. setupPreferences inflates R.xml.pref_about first and binds second,
 * because binding looks the preference up on the screen that was just filled.
 */
package app.browser;

import S3.W_2;

import android.preference.Preference;

import app.R;
import cast.MainLooperHelper;
import app.preference.BasePreferenceActivity;

import i4.e_2;

import jp.co.ixnerex.toaster.misc.AboutPrefActivity;

/**
 * Preference から AboutPrefActivity へ遷移するための設定。
 */
public final class AboutPrefSettings
  extends ActivityLauncherBase<AboutPrefActivity> {
  private AboutPrefSettings() {
    super(e_2.MODULE$.r(AboutPrefActivity.class), MainLooperHelper.MODULE$.create());
    // Assigned inside the constructor, so MODULE$ is set as soon as the static initializer has
    // run.
    AboutPrefSettings.MODULE$ = this;
    this.preferenceKeyRes = R.string.pref_key_about;

  }
  public int getPreferenceKeyRes() {
    return this.preferenceKeyRes;
  }
  public void setupPreferences(BasePreferenceActivity activity) {
    activity.addPreferencesFromResource(R.xml.pref_about);
    this.bindPreferenceIntent(activity, this.getIntentKeyRes());
  }
  public void bindPreferenceIntent(BasePreferenceActivity activity, int r) {
    // The key resource id is turned into its string first, because findPreference matches on the
    // key text.
    Preference preference = activity.getPreferenceScreen().findPreference(activity.getString(r));
    W_2.MODULE$.a(preference).foreach(new AboutPrefIntentAction(activity));
  }
  public int getIntentKeyRes() {
    return this.getPreferenceKeyRes();
  }

  public static AboutPrefSettings MODULE$;
  static { new AboutPrefSettings(); }

  private final int preferenceKeyRes;
}

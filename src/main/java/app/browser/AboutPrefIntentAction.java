/*
 * Callback that gives a Preference an Intent for the about screen. Its apply_2 returns
 * BoxedUnit.UNIT, so AboutPrefSettings.bindPreferenceIntent can hand it to foreach on the
 * preference it found.
 */
package app.browser;

import android.preference.Preference;

import app.intent.DownloadActivityIntents;
import app.preference.BasePreferenceActivity;

import j4.j_2;
import scala.runtime.BoxedUnit;

import java.io.Serializable;

/**
 * Preference に AboutPrefActivity を開く Intent を設定する。
 */
public final class AboutPrefIntentAction
  extends j_2
  implements Serializable {
  public final void applyIntent(Preference p) {
    // The launcher comes from AboutPrefSettings for the activity captured at construction, and
    // DownloadActivityIntents turns that launcher into the Intent.
    p.setIntent(DownloadActivityIntents.MODULE$.toIntent(AboutPrefSettings.MODULE$.getLauncher(this.activity)));
  }

  public AboutPrefIntentAction(BasePreferenceActivity activity) {
    super();
    this.activity = activity;
  }
  @Override
  public final Object apply_2(Object p) {
    this.applyIntent((Preference)p);
    return BoxedUnit.UNIT;
  }

  private final BasePreferenceActivity activity;
}

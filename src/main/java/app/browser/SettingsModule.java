/*
 * Same pattern as LaboratorySettingsModule, but for SettingsActivity: one instance is built at
 * class load and stored in INSTANCE.
 */
package app.browser;

import jp.co.ixnerex.toaster.misc.SettingsActivity;

public final class SettingsModule extends ActivityLauncherBase<SettingsActivity> {
  private SettingsModule() {
    super(i4.e_2.MODULE$.r(SettingsActivity.class), cast.MainLooperHelper.MODULE$.a());
    INSTANCE = this;
  }
  
  public static SettingsModule INSTANCE;
  static {
    SettingsModule self = null;
    self = new SettingsModule()
    ;
    
    INSTANCE = self;
  }
}

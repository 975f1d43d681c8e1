/*
 * Eagerly created singleton that hands the LaboratorySettingsActivity class, via i4.e_2.MODULE$.r,
 * and cast.MainLooperHelper.MODULE$.a() to ActivityLauncherBase. INSTANCE is set in the
 * constructor and again at class load.
 */
package app.browser;

import jp.co.ixnerex.toaster.misc.LaboratorySettingsActivity;

public final class LaboratorySettingsModule extends ActivityLauncherBase<LaboratorySettingsActivity> {
  private LaboratorySettingsModule() {
    super(i4.e_2.MODULE$.r(LaboratorySettingsActivity.class), cast.MainLooperHelper.MODULE$.a());
    INSTANCE = this;
  }
  
  public static LaboratorySettingsModule INSTANCE;
  static {
    LaboratorySettingsModule self = null;
    self = new LaboratorySettingsModule()
    ;
    
    INSTANCE = self;
  }
}

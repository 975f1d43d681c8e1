/*
 * Holds string resource ids that the update code passes to getString. They cover the app name, the
 * store URL, its template and labels, and the two preference keys shared by AppUpdateChecker and
 * RecommendDialogFragment. The rest are the titles, messages and button texts of both update
 * dialogs.
 */
package jp.co.ixnerex.cencplayerlib.appupdate;

public final class StringResources {
  // [common]
  public static int appName               = 2131820597;
  // [store]
  public static int storeUrl              = 2131821632;
  /**
   * Formatted with the package name when storeUrl is empty.
   */
  public static int storeUrlTemplate      = 2131820952;
  public static int storeFallbackLabel    = 2131821631;
  public static int storeLabel            = 2131821633;
  // [pref store]
  public static int lastVersionKey        = 2131821407;
  public static int lastCheckDateKey      = 2131821405;
  // [dialog]
  public static int recommendTitle        = 2131821564;
  public static int recommendMessage      = 2131821560;
  public static int recommendPositive     = 2131821563;
  public static int recommendNeutral      = 2131821561;
  public static int recommendNegative     = 2131821562;
  public static int forceUpdateTitle      = 2131820906;
  public static int forceUpdateMessage    = 2131820903;
  public static int forceUpdatePositive   = 2131820905;
}
